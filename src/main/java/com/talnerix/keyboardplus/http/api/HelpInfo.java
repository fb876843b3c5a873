package com.talnerix.keyboardplus.http.api;

/**
 * One entry of a help answer (HelpResponse, SearchResponse); the client reads none of its fields.
 */
public class HelpInfo {
}
