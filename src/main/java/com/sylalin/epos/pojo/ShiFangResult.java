package com.sylalin.epos.pojo;

import java.util.ArrayList;

/**
 * Result of one AI recognition of the produce on the scale: the request id and the candidate
 * items, best first.
 */
public class ShiFangResult {
    public String requestId;
    public ArrayList<MatchResult> matchResults = new ArrayList<>();

    /** A candidate item: its code and the recognition score (0..1). */
    public static class MatchResult {
        public String code;
        public double score;
    }
}
