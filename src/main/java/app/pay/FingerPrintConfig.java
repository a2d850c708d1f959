/*
 * Holds one shared, mutable static string whose value is finger_printer.
 */
package app.pay;

public class FingerPrintConfig {

    public static String fingerPrinter = "finger_printer";

}
