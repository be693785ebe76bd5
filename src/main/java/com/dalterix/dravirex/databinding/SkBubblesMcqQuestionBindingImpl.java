/*
 * Concrete binding for sk_bubbles_mcq_question. mapBindings gathers the root and eight id-tagged
 * views into a nine-slot array, and the constructor casts each slot into the parent's typed fields
 * while keeping the root LinearLayout privately. The layout has no expressions, so the rebind
 * cycle only moves a single dirty bit. invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it, each under the binding's lock.
 */
package com.dalterix.dravirex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Implementation for sk_bubbles_mcq_question; no expressions are bound. */
public class SkBubblesMcqQuestionBindingImpl extends SkBubblesMcqQuestionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Option views take slots 5–8 after the icon, indicator, text and container in slots 1–4;
        // slot 0 is the root, hence 9 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.question_icon, 1);
        sViewsWithIds.put(R.id.question_indicator_text, 2);
        sViewsWithIds.put(R.id.question_text, 3);
        sViewsWithIds.put(R.id.bubbles_container, 4);
        sViewsWithIds.put(R.id.bubble_option_1, 5);
        sViewsWithIds.put(R.id.bubble_option_2, 6);
        sViewsWithIds.put(R.id.bubble_option_3, 7);
        sViewsWithIds.put(R.id.bubble_option_4, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SkBubblesMcqQuestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SkBubblesMcqQuestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, bubbleOption1 receives slot 5 and questionText slot 3, because arguments
        // follow field-name order while slots follow id order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so the first rebind is scheduled only once every field and tag is in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, since the layout declares no variables; true is returned whatever the
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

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
