/*
 * An Application class that adds nothing of its own; all its behaviour comes from
 * BillingApplication.
 */
package com.torrora.xcamera.filter;

import app.jalrevo.purchase.BillingApplication;

public class FilterApplication extends BillingApplication {
}
