/*
 * Holds one help entry (header, question and answer) parsed from JSON through the annotated
 * constructor, with unknown JSON fields ignored. The setters let the entry change after parsing.
 */
package com.quanenia.level.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Faq {

  private String faqHeader;
  private String faqQuestion;
  private String faqAnswer;

  /**
   * The only constructor, so Jackson builds entries through it. A property missing from the JSON
   * arrives as null.
   */
  @JsonCreator
  public Faq(
      @JsonProperty("faqHeader") String faqHeader,
      @JsonProperty("faqQuestion") String faqQuestion,
      @JsonProperty("faqAnswer") String faqAnswer
  ) {
    this.faqHeader = faqHeader;
    this.faqQuestion = faqQuestion;
    this.faqAnswer = faqAnswer;
  }

  public String getFaqAnswer() {
    return faqAnswer;
  }

  public String getFaqHeader() {
    return faqHeader;
  }

  public String getFaqQuestion() {
    return faqQuestion;
  }

  public void setFaqAnswer(String faqAnswer) {
    this.faqAnswer = faqAnswer;
  }

  public void setFaqHeader(String faqHeader) {
    this.faqHeader = faqHeader;
  }

  public void setFaqQuestion(String faqQuestion) {
    this.faqQuestion = faqQuestion;
  }
}
