/*
 * Empty class with no fields; an instance carries nothing beyond its type.
 */
package com.talnerix.keyboardplus.events;

public class VIPPurchased {
  public VIPPurchased() {
  }
}
