package com.peltavex.teamup.hshi.api

/**
 * The HSHI API that HshiApiClient builds with Retrofit. No file calls one of its requests, so it
 * declares none.
 */
interface IHSHIApi
