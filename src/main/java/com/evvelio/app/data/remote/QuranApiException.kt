package com.evvelio.app.data.remote

/**
 * A failure answered by the Quran API (or a missing configuration), with the server's message and
 * its code, e.g. TOKEN_MISSING.
 */
class QuranApiException(message: String, val code: String) : Exception(message)
