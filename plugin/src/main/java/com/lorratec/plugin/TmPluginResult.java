/*
 * Named plugin result that carries a description and an algorithm.
 */
package com.lorratec.plugin;

public interface TmPluginResult {

    void setDescription(String description);
    
    void setAlgorithm(String algorithm);
    
    String getDescription();
    
    String getAlgorithm();
}
