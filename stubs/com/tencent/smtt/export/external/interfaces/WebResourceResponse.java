/*
 * Stand-in for the Tencent TBS SDK's WebResourceResponse, only the type that
 * WebViewClient.shouldInterceptRequest returns.
 */
package com.tencent.smtt.export.external.interfaces;

public class WebResourceResponse {
}
