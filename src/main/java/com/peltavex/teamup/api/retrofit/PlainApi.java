package com.peltavex.teamup.api.retrofit;

/**
 * The notice host. TeamUpApiClient builds a client for it; no call goes to it yet.
 */
public interface PlainApi {
}
