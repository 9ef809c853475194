/*
 * Empty marker interface extended by the billing callback interfaces.
 */
package ir.quavilin.iranapps.billing.helper.interfaces;

public interface BaseInAppListener {
}
