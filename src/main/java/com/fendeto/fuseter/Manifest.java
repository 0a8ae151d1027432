/*
 * Holds this app's custom C2D_MESSAGE permission name as a constant.
 */
package com.fendeto.fuseter;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.fendeto.fuseter.permission.C2D_MESSAGE";
  }
}
