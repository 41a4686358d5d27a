/*
 * Contract for recording the app's analytics events: adding a recipe, a search and a calculator
 * visit.
 */
package net.lorvavan.vapearoma.analytics;

public interface AnalyticsLogger {
    void logAddRecipe();

    void logSearch();

    void logVisitCalculator();
}
