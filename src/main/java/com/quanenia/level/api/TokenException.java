/*
 * Throwable subclass that TokenStore logs when a refresh token repeats.
 */
package com.quanenia.level.api;

public class TokenException extends Throwable {

  public TokenException(String message) {
    super(message);
  }
}
