/*
 * Builds the card table layout's binding by collecting all 40 views in one walk of the tree and
 * passing them, cast to their declared types, to the parent constructor. The binding has no
 * includes and no observed fields, so the dirty flag is its only state. invalidateAll sets bit 0x1
 * and asks for a rebind. executeBindings only clears that flag and sets no view properties. When
 * the table is nested in the question layout, the question binding runs this one through
 * executeBindingsOn.
 */
package com.dalterix.dravirex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

public class SkCasinoMcqTableBindingImpl extends SkCasinoMcqTableBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes, so mapBindings is given no include table.
        sIncludes = null;
        // Slot numbers follow the view tree and not the card numbers: card 4's views take 10 to 13
        // and card 3's take 14 to 17, while the post views run from 20 to 39 in card order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pokertable, 1);
        sViewsWithIds.put(R.id.card1_layout, 2);
        sViewsWithIds.put(R.id.iv_playcard1, 3);
        sViewsWithIds.put(R.id.card1_flipped_text, 4);
        sViewsWithIds.put(R.id.iv_closecard1, 5);
        sViewsWithIds.put(R.id.card2_layout, 6);
        sViewsWithIds.put(R.id.iv_playcard2, 7);
        sViewsWithIds.put(R.id.card2_flipped_text, 8);
        sViewsWithIds.put(R.id.iv_closecard2, 9);
        sViewsWithIds.put(R.id.card4_layout, 10);
        sViewsWithIds.put(R.id.iv_playcard4, 11);
        sViewsWithIds.put(R.id.card4_flipped_text, 12);
        sViewsWithIds.put(R.id.iv_closecard4, 13);
        sViewsWithIds.put(R.id.card3_layout, 14);
        sViewsWithIds.put(R.id.iv_playcard3, 15);
        sViewsWithIds.put(R.id.card3_flipped_text, 16);
        sViewsWithIds.put(R.id.iv_closecard3, 17);
        sViewsWithIds.put(R.id.sheet_wrong, 18);
        sViewsWithIds.put(R.id.sheet_right, 19);
        sViewsWithIds.put(R.id.card1_post, 20);
        sViewsWithIds.put(R.id.card1_flipped_image_post, 21);
        sViewsWithIds.put(R.id.card1_flipped_text_post, 22);
        sViewsWithIds.put(R.id.card1_flipped_correct_post, 23);
        sViewsWithIds.put(R.id.card1_flipped_wrong_post, 24);
        sViewsWithIds.put(R.id.card2_post, 25);
        sViewsWithIds.put(R.id.card2_flipped_image_post, 26);
        sViewsWithIds.put(R.id.card2_flipped_text_post, 27);
        sViewsWithIds.put(R.id.card2_flipped_correct_post, 28);
        sViewsWithIds.put(R.id.card2_flipped_wrong_post, 29);
        sViewsWithIds.put(R.id.card3_post, 30);
        sViewsWithIds.put(R.id.card3_flipped_image_post, 31);
        sViewsWithIds.put(R.id.card3_flipped_text_post, 32);
        sViewsWithIds.put(R.id.card3_flipped_correct_post, 33);
        sViewsWithIds.put(R.id.card3_flipped_wrong_post, 34);
        sViewsWithIds.put(R.id.card4_post, 35);
        sViewsWithIds.put(R.id.card4_flipped_image_post, 36);
        sViewsWithIds.put(R.id.card4_flipped_text_post, 37);
        sViewsWithIds.put(R.id.card4_flipped_correct_post, 38);
        sViewsWithIds.put(R.id.card4_flipped_wrong_post, 39);
    }

    public SkCasinoMcqTableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Forty slots: index 0 is the root table and indexes 1 to 39 are the ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private SkCasinoMcqTableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order and not slot order, so each cast must
        // match its slot: card1FlippedCorrectPost takes bindings[23] because
        // R.id.card1_flipped_correct_post is mapped to 23, and sheetRight takes bindings[19]
        // before sheetWrong takes bindings[18].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[24]
            , (com.wajahatkarim3.easyflipview.EasyFlipView) bindings[2]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[29]
            , (com.wajahatkarim3.easyflipview.EasyFlipView) bindings[6]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[32]
            , (android.widget.ImageView) bindings[34]
            , (com.wajahatkarim3.easyflipview.EasyFlipView) bindings[14]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[37]
            , (android.widget.ImageView) bindings[39]
            , (com.wajahatkarim3.easyflipview.EasyFlipView) bindings[10]
            , (android.widget.FrameLayout) bindings[35]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[18]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the root's mapping tag; setRootTag then records this binding on the root view for
        // later bind lookups.
        this.table.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit covers the whole layout.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observed field is registered, and every call returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only resets the flag, which keeps hasPendingBindings
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing it.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
