package com.dravirex.viewmodel.pojo;

import com.dravirex.data.model.MetaFeedbackForm;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A feedback form with its questions, read from the content database, or a survey parsed with
 * Gson from a notification.
 */
public class FeedbackFormPojo implements Serializable {

    private int id;
    private String name;
    /**
     * Questions keep the order the form returns them in.
     */
    private List<FeedbackQuestionsPojo> questionsList = new ArrayList<>();

    public FeedbackFormPojo(MetaFeedbackForm form) {
        id = form.getIdFeedbackForm();
        name = form.getName();
        for (MetaFeedbackForm.Question question : form.getQuestions()) {
            // The options column holds a JSON array of {"id", "option"} objects.
            List<FeedBackOption> options = new Gson().fromJson(question.getOptions(), new TypeToken<List<FeedBackOption>>() {
            }.getType());
            // A null parse, from a null column or JSON null, becomes an empty list, so form
            // questions never hold null options. Malformed JSON throws, ending the constructor.
            questionsList.add(new FeedbackQuestionsPojo(question.getQuestionId(), question.getQuestion(),
                    question.getQuestionType(), question.isMandatory(), options == null ? new ArrayList<>() : options));
        }
    }

    public int getFormId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<FeedbackQuestionsPojo> getQuestionsList() {
        return questionsList;
    }
}
