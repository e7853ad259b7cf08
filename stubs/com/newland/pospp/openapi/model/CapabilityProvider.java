// Stand-in for the Newland POS payment platform open API (com.newland.pospp.openapi.model.CapabilityProvider), which no registry serves.
package com.newland.pospp.openapi.model;

/** The payment application that serves a manager. */
public class CapabilityProvider {
}
