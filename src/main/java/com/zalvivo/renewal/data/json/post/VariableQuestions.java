/*
 * Holds one question's id, text, qType and hint, plus the user's VariableAnswer, which starts
 * null.
 */
package com.zalvivo.renewal.data.json.post;

public class VariableQuestions {
    public String id = "";
    public String question = "";
    public String qType = "";
    public String hint = "";
    public VariableAnswer userAnswer;
}
