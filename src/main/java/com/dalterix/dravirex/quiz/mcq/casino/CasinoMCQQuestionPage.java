/*
 * Lays out up to four flip cards, writes each choice on the card's front text and on its result
 * text, and flips the cards face up half a second after the view is made. The views go to the base
 * class as options. When the base marks one, markOption finds its position in cards and shows the
 * result view and the tick or cross at that same position.
 */
package com.dalterix.dravirex.quiz.mcq.casino;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkCasinoMcqQuestionBinding;
import com.dalterix.dravirex.databinding.SkCasinoMcqTableBinding;
import com.dalterix.dravirex.quiz.mcq.slideup.QuestionPageBase;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.Arrays;
import java.util.List;

/**
 * A multiple-choice question on a card table: the options are dealt as up to four cards that turn
 * face up, and a tap on a card answers. A marked card shows its result card with a tick or a cross.
 */
public class CasinoMCQQuestionPage extends QuestionPageBase {

    private List<EasyFlipView> cards;
    private SkCasinoMcqTableBinding table;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SkCasinoMcqQuestionBinding binding = DataBindingUtil.inflate(inflater, R.layout.sk_casino_mcq_question, container, false);
        table = binding.layoutCasinoMcq;
        showQuestion(binding.questionIcon, binding.questionIndicatorText, binding.casinoQuestionText);

        // The order here sets each card's position, which markOption uses to pick from its own
        // lists, so all the four-item lists must keep the same order.
        cards = Arrays.asList(table.card1Layout, table.card2Layout, table.card3Layout, table.card4Layout);
        TextView[] texts = {table.card1FlippedText, table.card2FlippedText, table.card3FlippedText, table.card4FlippedText};
        TextView[] resultTexts = {table.card1FlippedTextPost, table.card2FlippedTextPost, table.card3FlippedTextPost, table.card4FlippedTextPost};
        setOptions(cards.toArray(new View[0]));
        // Bounded by both sizes: choices beyond four are not shown, and cards without a choice
        // keep the layout's text.
        for (int i = 0; i < texts.length && i < choices.size(); i++) {
            texts[i].setText(choices.get(i).getOption());
            resultTexts[i].setText(choices.get(i).getOption());
        }
        // The cards are dealt face down and turned up once the page is in.
        handler.postDelayed(() -> {
            // Only cards that have a choice are flipped face up.
            for (int i = 0; i < cards.size() && i < choices.size(); i++) {
                cards.get(i).flipTheView();
            }
        }, 500);
        return binding.getRoot();
    }

    @Override
    protected void markOption(View option, boolean correct) {
        // The option's position in cards picks the matching result view and mark.
        int card = cards.indexOf(option);
        View[] results = {table.card1Post, table.card2Post, table.card3Post, table.card4Post};
        // Only the list for this result is built, so a correct answer shows the tick at that
        // position and a wrong one shows the cross.
        View[] marks = correct
                ? new View[]{table.card1FlippedCorrectPost, table.card2FlippedCorrectPost, table.card3FlippedCorrectPost, table.card4FlippedCorrectPost}
                : new View[]{table.card1FlippedWrongPost, table.card2FlippedWrongPost, table.card3FlippedWrongPost, table.card4FlippedWrongPost};
        results[card].setVisibility(View.VISIBLE);
        marks[card].setVisibility(View.VISIBLE);
    }
}
