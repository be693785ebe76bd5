/*
 * Builds the cheese binding by mapping the inflated FrameLayout tree into twenty-five slots and
 * passing twenty-four of them, cast, into the parent's constructor. No expressions are bound, so
 * one dirty bit drives the rebind cycle. invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package com.dalterix.dravirex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Implementation for sk_fragment_cheese; no expressions are bound. */
public class SkFragmentCheeseBindingImpl extends SkFragmentCheeseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root. Slots 1 to 10 hold the shared views with cheese1, cheese1text,
        // cheese2 and cheese2text. Slots 11 to 17 hold the cheese1 Post group with its stars and
        // hearts1, and 18 to 24 hold the matching cheese2 group.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.iv_book_shelf, 2);
        sViewsWithIds.put(R.id.poster, 3);
        sViewsWithIds.put(R.id.question, 4);
        sViewsWithIds.put(R.id.mouse_moving, 5);
        sViewsWithIds.put(R.id.cheese1, 6);
        sViewsWithIds.put(R.id.cheese1text, 7);
        sViewsWithIds.put(R.id.cheese2, 8);
        sViewsWithIds.put(R.id.cheese2text, 9);
        sViewsWithIds.put(R.id.filter, 10);
        sViewsWithIds.put(R.id.cheese1_post, 11);
        sViewsWithIds.put(R.id.cheese1text_post, 12);
        sViewsWithIds.put(R.id.mouse_cheese1_post, 13);
        sViewsWithIds.put(R.id.cheese1star1, 14);
        sViewsWithIds.put(R.id.cheese1star2, 15);
        sViewsWithIds.put(R.id.cheese1star3, 16);
        sViewsWithIds.put(R.id.hearts1, 17);
        sViewsWithIds.put(R.id.cheese2_post, 18);
        sViewsWithIds.put(R.id.cheese2text_post, 19);
        sViewsWithIds.put(R.id.mouse_cheese2_post, 20);
        sViewsWithIds.put(R.id.cheese2star1, 21);
        sViewsWithIds.put(R.id.cheese2star2, 22);
        sViewsWithIds.put(R.id.cheese2star3, 23);
        sViewsWithIds.put(R.id.hearts2, 24);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public SkFragmentCheeseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-five slots: the root plus ids 1 through 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private SkFragmentCheeseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field-name order while slots follow the id map, so the
        // indices jump. For example, the third argument, cheese1Post, comes from bindings[11], and
        // the sixteenth, filter, comes from bindings[10].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the XML tag on the root so that setRootTag can store this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with the one bit and schedules a rebind; executeBindings later clears
     * the bit again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings, since the constructor ends
     * with invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist to set; any id and value are ignored and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With zero observed fields no notification can arrive, so nothing here ever marks the binding
     * dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags; no view is written.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
