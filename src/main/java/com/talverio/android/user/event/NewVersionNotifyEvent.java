/*
 * Holds a single marker Version instance, posted when the server reports a new version.
 */
package com.talverio.android.user.event;

public class NewVersionNotifyEvent extends Event {

    public interface Version {

    }

    public static Version newVersion = new Version() {

    };


}
