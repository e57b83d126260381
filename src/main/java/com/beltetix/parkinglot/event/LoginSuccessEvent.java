/*
 * An event object carrying one Boolean state, fixed by its constructor and possibly null.
 */
package com.beltetix.parkinglot.event;

public class LoginSuccessEvent {
    private Boolean state;

    public LoginSuccessEvent(Boolean state) {
        this.state = state;
    }

    public Boolean getState() {
        return state;
    }
}
