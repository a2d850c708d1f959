/*
 * Serializable holder pairing a passed value with a message, both strings.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;

public class AliFaceResult implements Serializable {

    public String passed;
    public String message;
}
