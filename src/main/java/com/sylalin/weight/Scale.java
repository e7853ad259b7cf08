/*
 * Abstract contract for a scale that reads a weight asynchronously and reports it through a
 * callback.
 */
package com.sylalin.weight;

import com.sylalin.http.AsyncCompleteBlock;

public abstract class Scale {
    public abstract void readWeight(AsyncCompleteBlock<Double> completeBlock);
}
