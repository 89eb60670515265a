/*
 * Holds one answer's id, text and userId, all defaulting to empty strings.
 */
package com.zalvivo.renewal.data.json.post;

public class VariableAnswer {
    public String id = "";
    public String answer = "";
    public String userId = "";
}
