/*
 * Defines a login State that reports a server code; expiredState reports the loseToken value and
 * is posted when a response carries that code.
 */
package com.talverio.android.user.event;

import com.talverio.android.user.customertype.ServiceCode;

public class LoginStateChangeEvent extends Event {

    public interface State {
        int getCode();
    }

    public static State expiredState = new State() {
        @Override
        public int getCode() {
            return ServiceCode.loseToken.getValue();
        }
    };
}
