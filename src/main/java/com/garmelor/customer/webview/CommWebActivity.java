package com.garmelor.customer.webview;

/**
 * A web screen whose subclass brings its own layout and a CommWebSection.
 */
public class CommWebActivity extends BaseWebActivity {
}
