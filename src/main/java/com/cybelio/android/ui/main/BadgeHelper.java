/*
 * Process-wide holder for two QBadgeView badges, one bound to a count target and one to a dot
 * target, and both methods that change them set them together. getOrCreate builds it on the first
 * call; later calls return the same instance and ignore their arguments until release clears it.
 * After release, getInstance returns null again, so the next getOrCreate binds fresh badges to the
 * views it is given.
 */
package com.cybelio.android.ui.main;

import android.content.Context;
import android.view.View;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class BadgeHelper {

    private static BadgeHelper instance;

    public static BadgeHelper getOrCreate(Context context, View countTarget, View dotTarget) {
        if (instance == null) {
            instance = new BadgeHelper(context, countTarget, dotTarget);
        }
        return instance;
    }

    public static BadgeHelper getInstance() {
        return instance;
    }

    private Badge countBadge;
    private Badge dotBadge;

    private BadgeHelper(Context context, View countTarget, View dotTarget) {
        if (this.countBadge == null) {
            QBadgeView countBadge = new QBadgeView(context);
            countBadge.setBadgeTextSize(11, true);
            countBadge.setGravityOffset(16, 10, true);
            countBadge.bindTarget(countTarget);
            // A badge number of 0 keeps a QBadgeView hidden, so both badges start invisible.
            countBadge.setBadgeNumber(0);
            this.countBadge = countBadge;
        }

        if (this.dotBadge == null) {
            QBadgeView dotBadge = new QBadgeView(context);
            dotBadge.setBadgeTextSize(11, true);
            dotBadge.setGravityOffset(6, 8, true);
            dotBadge.bindTarget(dotTarget);
            dotBadge.setBadgeNumber(0);
            this.dotBadge = dotBadge;
        }
    }

    public void release() {
        this.countBadge = null;
        this.dotBadge = null;
        instance = null;
    }

    /**
     * 0 hides both badges.
     */
    public void hideBadges() {
        countBadge.setBadgeNumber(0);
        dotBadge.setBadgeNumber(0);
    }

    /**
     * A negative number makes QBadgeView draw a plain dot with no count, so both targets show an
     * unread mark.
     */
    public void showDotBadges() {
        countBadge.setBadgeNumber(-1);
        dotBadge.setBadgeNumber(-1);
    }

}
