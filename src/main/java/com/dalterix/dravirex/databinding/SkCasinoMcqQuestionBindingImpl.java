/*
 * Builds the question layout's views in one pass over the tree, fills the parent's fields from
 * that array, and keeps a dirty-flag word that decides whether a rebind is pending. The included
 * table binding is its only observed local field, in slot 0. A change reported for the table sets
 * bit 0x1. invalidateAll sets bit 0x2 and also invalidates the child. executeBindings clears the
 * flags and then runs the child's pending bindings, and a lifecycle owner set here is handed down
 * to the child as well.
 */
package com.dalterix.dravirex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.BR;
import com.dalterix.dravirex.R;

public class SkCasinoMcqQuestionBindingImpl extends SkCasinoMcqQuestionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: index 0 is the root RelativeLayout, index 1 is the included table, and
        // indexes 2 to 8 are the views mapped below.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Declares that the view in slot 0 holds one include, of layout sk_casino_mcq_table, whose
        // binding goes into slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"sk_casino_mcq_table"},
            new int[] {1},
            new int[] {com.dalterix.dravirex.R.layout.sk_casino_mcq_table});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.question_icon, 2);
        sViewsWithIds.put(R.id.question_holder, 3);
        sViewsWithIds.put(R.id.question_holder_image, 4);
        sViewsWithIds.put(R.id.casino_question_text, 5);
        sViewsWithIds.put(R.id.question_indicator_text, 6);
        sViewsWithIds.put(R.id.hand, 7);
        sViewsWithIds.put(R.id.invisible_container, 8);
    }

    public SkCasinoMcqQuestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the 9-element array that the private constructor
        // casts into fields; for example, R.id.hand is mapped to 7, so bindings[7] becomes hand.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SkCasinoMcqQuestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, which matches the single observed slot handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.dalterix.dravirex.databinding.SkCasinoMcqTableBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tag that marked layoutContent during mapping; setRootTag then records this
        // binding on the root view so later bind calls on that view find it.
        this.layoutContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any bit set earlier, such as 0x1 from a child
                // change, is replaced by 0x2 until the next executeBindings.
                mDirtyFlags = 0x2L;
        }
        layoutCasinoMcq.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutCasinoMcq.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutCasinoMcq.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutCasinoMcq((com.dalterix.dravirex.databinding.SkCasinoMcqTableBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutCasinoMcq(com.dalterix.dravirex.databinding.SkCasinoMcqTableBinding LayoutCasinoMcq, int fieldId) {
        // Only a whole-object change (BR._all) marks this binding dirty; any other field id
        // returns false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the child runs, so a change reported during
            // executeBindingsOn sets a fresh bit and is not wiped out.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutCasinoMcq);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variable id and stores nothing.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutCasinoMcq
        flag 1 (0x2L): null
    flag mapping end*/
}
