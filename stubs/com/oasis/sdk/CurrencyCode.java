/* Stand-in for the platform SDK's currencies. */
package com.oasis.sdk;

public enum CurrencyCode { USD, EUR, GBP, JPY, BRL, RUB, TRY }
