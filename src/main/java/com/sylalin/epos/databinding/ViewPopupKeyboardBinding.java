/*
 * Gives typed access to the popup keyboard layout: a LinearLayout root holding thirty-nine
 * KeyButton children, which are the digits 0 to 9, the letters A to Z, and delete, enter and
 * period keys. Callers either inflate R.layout.view_popup_keyboard through one of the inflate
 * methods or hand an already inflated view to bind. Both paths end in bind, which looks up every
 * key by ID and passes them all to the private constructor. The resulting object only holds
 * references to views in that tree. A missing key, or a root of another type, makes bind throw
 * instead of returning a partial binding.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;
import com.sylalin.util.KeyButton;

/**
 * Each public field is final and set once by the constructor, so a binding never switches to other
 * views; a different inflated tree needs a new object from inflate or bind.
 */
public final class ViewPopupKeyboardBinding implements ViewBinding {

    /**
     * Root of the tree the keys were found in; bind casts the view it is given to LinearLayout,
     * and getRoot hands back this same object.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Digit fields key0 to key9 are bound to IDs key_0 to key_9 in that order; none of them is
     * null once bind has returned.
     */
    @NonNull
    public final KeyButton key0;

    @NonNull
    public final KeyButton key1;

    @NonNull
    public final KeyButton key2;

    @NonNull
    public final KeyButton key3;

    @NonNull
    public final KeyButton key4;

    @NonNull
    public final KeyButton key5;

    @NonNull
    public final KeyButton key6;

    @NonNull
    public final KeyButton key7;

    @NonNull
    public final KeyButton key8;

    @NonNull
    public final KeyButton key9;

    /**
     * Letter fields keyA to keyZ map to IDs key_a to key_z, which are lower case in the layout and
     * upper case here.
     */
    @NonNull
    public final KeyButton keyA;

    @NonNull
    public final KeyButton keyB;

    @NonNull
    public final KeyButton keyC;

    @NonNull
    public final KeyButton keyD;

    /**
     * Bound to ID key_del; by name it sorts between keyD and keyE, so the constructor and bind
     * both take it in that spot rather than after the letters.
     */
    @NonNull
    public final KeyButton keyDel;

    @NonNull
    public final KeyButton keyE;

    /**
     * Bound to ID key_enter; like keyDel and keyPeriod, it sits among the letters in alphabetical
     * order in both the constructor and bind.
     */
    @NonNull
    public final KeyButton keyEnter;

    @NonNull
    public final KeyButton keyF;

    @NonNull
    public final KeyButton keyG;

    @NonNull
    public final KeyButton keyH;

    @NonNull
    public final KeyButton keyI;

    @NonNull
    public final KeyButton keyJ;

    @NonNull
    public final KeyButton keyK;

    @NonNull
    public final KeyButton keyL;

    @NonNull
    public final KeyButton keyM;

    @NonNull
    public final KeyButton keyN;

    @NonNull
    public final KeyButton keyO;

    @NonNull
    public final KeyButton keyP;

    /**
     * Bound to ID key_period, which bind checks right after key_p and before key_q.
     */
    @NonNull
    public final KeyButton keyPeriod;

    @NonNull
    public final KeyButton keyQ;

    @NonNull
    public final KeyButton keyR;

    @NonNull
    public final KeyButton keyS;

    @NonNull
    public final KeyButton keyT;

    @NonNull
    public final KeyButton keyU;

    @NonNull
    public final KeyButton keyV;

    @NonNull
    public final KeyButton keyW;

    @NonNull
    public final KeyButton keyX;

    @NonNull
    public final KeyButton keyY;

    @NonNull
    public final KeyButton keyZ;

    /**
     * Private, so bind is the only way in. The argument order is alphabetical by field name and
     * must match the call at the end of bind position by position. Every parameter has the same
     * type, so a swap would still compile but would store the wrong button in a field.
     */
    private ViewPopupKeyboardBinding(
            @NonNull LinearLayout rootView,
            @NonNull KeyButton key0,
            @NonNull KeyButton key1,
            @NonNull KeyButton key2,
            @NonNull KeyButton key3,
            @NonNull KeyButton key4,
            @NonNull KeyButton key5,
            @NonNull KeyButton key6,
            @NonNull KeyButton key7,
            @NonNull KeyButton key8,
            @NonNull KeyButton key9,
            @NonNull KeyButton keyA,
            @NonNull KeyButton keyB,
            @NonNull KeyButton keyC,
            @NonNull KeyButton keyD,
            @NonNull KeyButton keyDel,
            @NonNull KeyButton keyE,
            @NonNull KeyButton keyEnter,
            @NonNull KeyButton keyF,
            @NonNull KeyButton keyG,
            @NonNull KeyButton keyH,
            @NonNull KeyButton keyI,
            @NonNull KeyButton keyJ,
            @NonNull KeyButton keyK,
            @NonNull KeyButton keyL,
            @NonNull KeyButton keyM,
            @NonNull KeyButton keyN,
            @NonNull KeyButton keyO,
            @NonNull KeyButton keyP,
            @NonNull KeyButton keyPeriod,
            @NonNull KeyButton keyQ,
            @NonNull KeyButton keyR,
            @NonNull KeyButton keyS,
            @NonNull KeyButton keyT,
            @NonNull KeyButton keyU,
            @NonNull KeyButton keyV,
            @NonNull KeyButton keyW,
            @NonNull KeyButton keyX,
            @NonNull KeyButton keyY,
            @NonNull KeyButton keyZ) {
        this.rootView = rootView;
        this.key0 = key0;
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
        this.key6 = key6;
        this.key7 = key7;
        this.key8 = key8;
        this.key9 = key9;
        this.keyA = keyA;
        this.keyB = keyB;
        this.keyC = keyC;
        this.keyD = keyD;
        this.keyDel = keyDel;
        this.keyE = keyE;
        this.keyEnter = keyEnter;
        this.keyF = keyF;
        this.keyG = keyG;
        this.keyH = keyH;
        this.keyI = keyI;
        this.keyJ = keyJ;
        this.keyK = keyK;
        this.keyL = keyL;
        this.keyM = keyM;
        this.keyN = keyN;
        this.keyO = keyO;
        this.keyP = keyP;
        this.keyPeriod = keyPeriod;
        this.keyQ = keyQ;
        this.keyR = keyR;
        this.keyS = keyS;
        this.keyT = keyT;
        this.keyU = keyU;
        this.keyV = keyV;
        this.keyW = keyW;
        this.keyX = keyX;
        this.keyY = keyY;
        this.keyZ = keyZ;
    }

    /**
     * Declared as LinearLayout rather than plain View, so callers can use layout methods on the
     * root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attaching. With a null parent, the inflater does not resolve the
     * root's XML layout parameters against any container, and the caller must add getRoot()
     * somewhere itself.
     */
    @NonNull
    public static ViewPopupKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPopupKeyboardBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater, even when attachToParent is true. This makes
        // inflate return the layout's own root rather than the parent, while a non-null parent is
        // still used to build the root's layout parameters.
        View root = inflater.inflate(R.layout.view_popup_keyboard, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it
        // directly; with attachToParent false, a null parent is allowed.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching happens before binding, so if a key is missing, the root is already inside
        // parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Accepts any view inflated from this layout; the view must be a LinearLayout whose
     * descendants carry all thirty-nine key IDs, because ViewBindings.findChildViewById searches
     * beneath rootView for each one.
     */
    @NonNull
    public static ViewPopupKeyboardBinding bind(@NonNull View rootView) {
        // Looks up every required child in turn; the first missing one leaves the block
        // with its ID kept for the error message.
        int id;
        missingId: {
            // Lookups run in the same alphabetical order as the constructor's parameters. If, say,
            // key_3 and key_x are both absent, only key_3 is reported, because the block is left
            // at the first failure and key_x is never looked up.
            id = R.id.key_0;
            KeyButton key0 = ViewBindings.findChildViewById(rootView, id);
            if (key0 == null) {
                break missingId;
            }

            id = R.id.key_1;
            KeyButton key1 = ViewBindings.findChildViewById(rootView, id);
            if (key1 == null) {
                break missingId;
            }

            id = R.id.key_2;
            KeyButton key2 = ViewBindings.findChildViewById(rootView, id);
            if (key2 == null) {
                break missingId;
            }

            id = R.id.key_3;
            KeyButton key3 = ViewBindings.findChildViewById(rootView, id);
            if (key3 == null) {
                break missingId;
            }

            id = R.id.key_4;
            KeyButton key4 = ViewBindings.findChildViewById(rootView, id);
            if (key4 == null) {
                break missingId;
            }

            id = R.id.key_5;
            KeyButton key5 = ViewBindings.findChildViewById(rootView, id);
            if (key5 == null) {
                break missingId;
            }

            id = R.id.key_6;
            KeyButton key6 = ViewBindings.findChildViewById(rootView, id);
            if (key6 == null) {
                break missingId;
            }

            id = R.id.key_7;
            KeyButton key7 = ViewBindings.findChildViewById(rootView, id);
            if (key7 == null) {
                break missingId;
            }

            id = R.id.key_8;
            KeyButton key8 = ViewBindings.findChildViewById(rootView, id);
            if (key8 == null) {
                break missingId;
            }

            id = R.id.key_9;
            KeyButton key9 = ViewBindings.findChildViewById(rootView, id);
            if (key9 == null) {
                break missingId;
            }

            id = R.id.key_a;
            KeyButton keyA = ViewBindings.findChildViewById(rootView, id);
            if (keyA == null) {
                break missingId;
            }

            id = R.id.key_b;
            KeyButton keyB = ViewBindings.findChildViewById(rootView, id);
            if (keyB == null) {
                break missingId;
            }

            id = R.id.key_c;
            KeyButton keyC = ViewBindings.findChildViewById(rootView, id);
            if (keyC == null) {
                break missingId;
            }

            id = R.id.key_d;
            KeyButton keyD = ViewBindings.findChildViewById(rootView, id);
            if (keyD == null) {
                break missingId;
            }

            // Checked between key_d and key_e, so a layout lacking both key_del and key_e reports
            // key_del.
            id = R.id.key_del;
            KeyButton keyDel = ViewBindings.findChildViewById(rootView, id);
            if (keyDel == null) {
                break missingId;
            }

            id = R.id.key_e;
            KeyButton keyE = ViewBindings.findChildViewById(rootView, id);
            if (keyE == null) {
                break missingId;
            }

            id = R.id.key_enter;
            KeyButton keyEnter = ViewBindings.findChildViewById(rootView, id);
            if (keyEnter == null) {
                break missingId;
            }

            id = R.id.key_f;
            KeyButton keyF = ViewBindings.findChildViewById(rootView, id);
            if (keyF == null) {
                break missingId;
            }

            id = R.id.key_g;
            KeyButton keyG = ViewBindings.findChildViewById(rootView, id);
            if (keyG == null) {
                break missingId;
            }

            id = R.id.key_h;
            KeyButton keyH = ViewBindings.findChildViewById(rootView, id);
            if (keyH == null) {
                break missingId;
            }

            id = R.id.key_i;
            KeyButton keyI = ViewBindings.findChildViewById(rootView, id);
            if (keyI == null) {
                break missingId;
            }

            id = R.id.key_j;
            KeyButton keyJ = ViewBindings.findChildViewById(rootView, id);
            if (keyJ == null) {
                break missingId;
            }

            id = R.id.key_k;
            KeyButton keyK = ViewBindings.findChildViewById(rootView, id);
            if (keyK == null) {
                break missingId;
            }

            id = R.id.key_l;
            KeyButton keyL = ViewBindings.findChildViewById(rootView, id);
            if (keyL == null) {
                break missingId;
            }

            id = R.id.key_m;
            KeyButton keyM = ViewBindings.findChildViewById(rootView, id);
            if (keyM == null) {
                break missingId;
            }

            id = R.id.key_n;
            KeyButton keyN = ViewBindings.findChildViewById(rootView, id);
            if (keyN == null) {
                break missingId;
            }

            id = R.id.key_o;
            KeyButton keyO = ViewBindings.findChildViewById(rootView, id);
            if (keyO == null) {
                break missingId;
            }

            id = R.id.key_p;
            KeyButton keyP = ViewBindings.findChildViewById(rootView, id);
            if (keyP == null) {
                break missingId;
            }

            id = R.id.key_period;
            KeyButton keyPeriod = ViewBindings.findChildViewById(rootView, id);
            if (keyPeriod == null) {
                break missingId;
            }

            id = R.id.key_q;
            KeyButton keyQ = ViewBindings.findChildViewById(rootView, id);
            if (keyQ == null) {
                break missingId;
            }

            id = R.id.key_r;
            KeyButton keyR = ViewBindings.findChildViewById(rootView, id);
            if (keyR == null) {
                break missingId;
            }

            id = R.id.key_s;
            KeyButton keyS = ViewBindings.findChildViewById(rootView, id);
            if (keyS == null) {
                break missingId;
            }

            id = R.id.key_t;
            KeyButton keyT = ViewBindings.findChildViewById(rootView, id);
            if (keyT == null) {
                break missingId;
            }

            id = R.id.key_u;
            KeyButton keyU = ViewBindings.findChildViewById(rootView, id);
            if (keyU == null) {
                break missingId;
            }

            id = R.id.key_v;
            KeyButton keyV = ViewBindings.findChildViewById(rootView, id);
            if (keyV == null) {
                break missingId;
            }

            id = R.id.key_w;
            KeyButton keyW = ViewBindings.findChildViewById(rootView, id);
            if (keyW == null) {
                break missingId;
            }

            id = R.id.key_x;
            KeyButton keyX = ViewBindings.findChildViewById(rootView, id);
            if (keyX == null) {
                break missingId;
            }

            id = R.id.key_y;
            KeyButton keyY = ViewBindings.findChildViewById(rootView, id);
            if (keyY == null) {
                break missingId;
            }

            id = R.id.key_z;
            KeyButton keyZ = ViewBindings.findChildViewById(rootView, id);
            if (keyZ == null) {
                break missingId;
            }

            // Reached only after all thirty-nine lookups succeed. The LinearLayout cast comes
            // after them, so a root of the wrong type with all keys present throws
            // ClassCastException, while one with a key missing reports the missing ID first.
            return new ViewPopupKeyboardBinding((LinearLayout) rootView, key0, key1, key2, key3, key4,
                    key5, key6, key7, key8, key9, keyA, keyB, keyC, keyD, keyDel, keyE, keyEnter, keyF,
                    keyG, keyH, keyI, keyJ, keyK, keyL, keyM, keyN, keyO, keyP, keyPeriod, keyQ, keyR,
                    keyS, keyT, keyU, keyV, keyW, keyX, keyY, keyZ);
        }
        // Reached only through a break. getResourceName turns the int ID into its full resource
        // name, so a missing key_q yields a message ending in a name of the form package:id/key_q
        // rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException even though nothing was dereferenced; code
        // catching it around bind or inflate finds which key is missing only in the message text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
