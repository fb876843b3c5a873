/*
 * Names the four keyboard condense layouts and maps the negative key codes -110 to -113 onto them.
 */
package com.talnerix.keyboardplus.keyboards;

public enum CondenseType {
    None, Split, CompactToRight, CompactToLeft;

    public static CondenseType fromKeyCode(int codeCompact) {
        CondenseType result;
        // condense key codes
        switch (codeCompact) {
            case -110:
                result = Split;
                break;
            case -113:
                result = CompactToRight;
                break;
            case -112:
                result = CompactToLeft;
                break;
            case -111:
                result = None;
                break;
            default:
                throw new IllegalArgumentException("Unknown primary code for condenseType: " + codeCompact);
        }

        return result;
    }
}
