/*
 * Declares two string constants that are private to this file.
 */
package com.dalnetra.cake_recipes

private const val LOG_TAG = "AppOpenAdManager"
private const val AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294"
