/*
 * Mutable holder of two string lists, decision numbers and electronic numbers, both null until
 * assigned.
 */
package com.pelnora.ningbo110.entity.postbody;

import java.util.List;

public class ViolationDealBody {
    public List<String> decisionNoList;
    public List<String> electronicNoList;
}
