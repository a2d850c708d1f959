/*
 * Serializable holder for three strings: certifyId, url and bizCode.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;

public class AliFaceInfo implements Serializable {

    public String certifyId;
    public String url;
    public String bizCode;
}
