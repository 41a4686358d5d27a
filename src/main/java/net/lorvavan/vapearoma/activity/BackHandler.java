/*
 * Implemented by fragments that handle the back key themselves instead of leaving it to their
 * activity.
 */
package net.lorvavan.vapearoma.activity;

public interface BackHandler {
    void handleBack();
}
