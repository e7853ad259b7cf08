/*
 * Gives typed access to the 39 keys of the view_filter_keyboard layout, found under the ids key_0
 * to key_9, key_a to key_z, key_del, key_enter and key_period below a TableLayout root. Both
 * inflate overloads build the tree from R.layout.view_filter_keyboard and pass its root to bind,
 * which can also be called on a tree inflated elsewhere. bind looks each key up by id in a fixed
 * order and builds an instance only when all 39 are found, so every field of a returned instance
 * is set. The first missing id ends bind with a NullPointerException naming that id instead.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;
import com.sylalin.util.KeyButton;
import com.sylalin.util.KeyImageButton;

public final class ViewFilterKeyboardBinding implements ViewBinding {
    /**
     * The TableLayout the keys sit under; not looked up by id but taken from bind's argument, and
     * exposed only through getRoot.
     */
    @NonNull
    private final TableLayout rootView;

    /**
     * Field names follow the ids with the underscore dropped and the next letter capitalised, so
     * R.id.key_0 gives key0 and R.id.key_del gives keyDel; bind matches views by id, never by
     * field name.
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
     * Fields run in the sort order of their ids, which is why keyDel sits between keyD and keyE
     * and keyEnter between keyE and keyF.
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
     * The only field typed KeyImageButton; the other 38 are KeyButton, so code that walks all keys
     * cannot assume one key class.
     */
    @NonNull
    public final KeyImageButton keyDel;

    @NonNull
    public final KeyButton keyE;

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
     * Private, so bind is its only caller, and bind calls it only once all 39 lookups returned
     * non-null. With 38 KeyButton parameters in a row, two swapped arguments would still compile,
     * so their order must match the call in bind exactly.
     */
    private ViewFilterKeyboardBinding(@NonNull TableLayout rootView, @NonNull KeyButton key0,
            @NonNull KeyButton key1, @NonNull KeyButton key2, @NonNull KeyButton key3,
            @NonNull KeyButton key4, @NonNull KeyButton key5, @NonNull KeyButton key6,
            @NonNull KeyButton key7, @NonNull KeyButton key8, @NonNull KeyButton key9,
            @NonNull KeyButton keyA, @NonNull KeyButton keyB, @NonNull KeyButton keyC,
            @NonNull KeyButton keyD, @NonNull KeyImageButton keyDel, @NonNull KeyButton keyE,
            @NonNull KeyButton keyEnter, @NonNull KeyButton keyF, @NonNull KeyButton keyG,
            @NonNull KeyButton keyH, @NonNull KeyButton keyI, @NonNull KeyButton keyJ,
            @NonNull KeyButton keyK, @NonNull KeyButton keyL, @NonNull KeyButton keyM,
            @NonNull KeyButton keyN, @NonNull KeyButton keyO, @NonNull KeyButton keyP,
            @NonNull KeyButton keyPeriod, @NonNull KeyButton keyQ, @NonNull KeyButton keyR,
            @NonNull KeyButton keyS, @NonNull KeyButton keyT, @NonNull KeyButton keyU,
            @NonNull KeyButton keyV, @NonNull KeyButton keyW, @NonNull KeyButton keyX,
            @NonNull KeyButton keyY, @NonNull KeyButton keyZ) {
        // Straight copies into final fields; an instance never changes after this.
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
     * Narrows ViewBinding's View return type to TableLayout; a caller that inflated without
     * attaching adds this view to a container itself.
     */
    @Override
    @NonNull
    public TableLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no layout params are built for the TableLayout root from its XML
     * layout attributes.
     */
    @NonNull
    public static ViewFilterKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, because parent.addView is called; with false,
     * parent may be null and otherwise only supplies layout params.
     */
    @NonNull
    public static ViewFilterKeyboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the TableLayout root itself; attaching
        // through the inflater would return parent, which is not the layout root bind expects.
        View root = inflater.inflate(R.layout.view_filter_keyboard, parent, false);
        if (attachToParent) {
            // Attaching after inflation keeps root pointing at the layout while giving the same
            // tree as an inflater attach.
            parent.addView(root);
        }
        // Binding happens after attaching, so a missing key throws while root is already a child
        // of parent.
        return bind(root);
    }

    /**
     * Each result is assigned to its declared type, so a view under one of these ids whose class
     * does not match throws ClassCastException at that line instead of counting as missing.
     */
    @NonNull
    public static ViewFilterKeyboardBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which names it in the error below.
        int id;
        // Lookups follow the id order below and stop at the first gap. If key_enter and key_q are
        // both absent, the 16 lookups from key_0 through key_e succeed, id becomes R.id.key_enter,
        // the check breaks, and key_q is never reached, so only key_enter is named.
        missingId: {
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

            // A view under key_del that is not a KeyImageButton throws ClassCastException here; it
            // does not reach the null check.
            id = R.id.key_del;
            KeyImageButton keyDel = ViewBindings.findChildViewById(rootView, id);
            if (keyDel == null) {
                break missingId;
            }

            id = R.id.key_e;
            KeyButton keyE = ViewBindings.findChildViewById(rootView, id);
            if (keyE == null) {
                break missingId;
            }

            // key_enter is looked up as a KeyButton, unlike key_del; both are checked at their
            // sort position rather than grouped together.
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

            // key_period comes right after key_p in this order, so with both key_period and key_q
            // missing, the error names key_period.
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

            // Reached only when all 39 lookups found a view; rootView is cast to TableLayout only
            // here, so a root of another class throws ClassCastException after every key was
            // found.
            return new ViewFilterKeyboardBinding((TableLayout) rootView, key0, key1, key2, key3,
                    key4, key5, key6, key7, key8, key9, keyA, keyB, keyC, keyD, keyDel, keyE,
                    keyEnter, keyF, keyG, keyH, keyI, keyJ, keyK, keyL, keyM, keyN, keyO, keyP,
                    keyPeriod, keyQ, keyR, keyS, keyT, keyU, keyV, keyW, keyX, keyY, keyZ);
        }
        // Reached only by break; getResourceName turns id into its package:type/entry string, so a
        // missing key_del gives a message ending in id/key_del.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
