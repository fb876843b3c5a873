package com.talnerix.keyboardplus.http.api;

/**
 * One entry of a shop answer (ShopResponse); the client reads none of its fields.
 */
public class ShopInfo {
}
