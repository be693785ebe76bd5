/*
 * Maps the views of sk_swipe_deck_layout into the superclass fields. mapBindings fills a six-slot
 * array, with the root in slot 0 and the five ids in sViewsWithIds in slots 1 to 5, and the
 * private constructor casts each slot. No expressions are bound, so the only state is mDirtyFlags.
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each under a
 * lock on this binding.
 */
package com.dalterix.dravirex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Implementation for sk_swipe_deck_layout; no expressions are bound. */
public class SkSwipeDeckLayoutBindingImpl extends SkSwipeDeckLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot must match the index the constructor reads; swipe_deck is 3, and bindings[3]
        // becomes swipeDeck.
        sViewsWithIds.put(R.id.swipe_quiz_level_text, 1);
        sViewsWithIds.put(R.id.swipe_question_container, 2);
        sViewsWithIds.put(R.id.swipe_deck, 3);
        sViewsWithIds.put(R.id.button_false, 4);
        sViewsWithIds.put(R.id.button_true, 5);
    }

    public SkSwipeDeckLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SkSwipeDeckLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (com.dalterix.dravirex.quiz.swipequiz.DalterixSwipeDeck) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root is held as layoutContent, so its tag is cleared through that field before
        // setRootTag records this binding on the root.
        this.layoutContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1L only marks that a rebind is due.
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
        // No variables are declared; true is returned for every id and nothing is stored.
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
            // Clears the flag and nothing more, since no view depends on an expression.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
