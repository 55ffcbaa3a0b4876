/*
 * Solves a linear least-squares fit of ln y against x with each point weighted by its y, then
 * exponentiates the intercept. The six sums feed two closed-form expressions that share one
 * denominator.
 */
package com.quanenia.level.levelandroidsdk.ble.helper;

public class LeastSquaresExponentialFit {

    // Weighted least-squares fit of y = a * e^(b * x); returns {a, b}
    public static double[] fit(double[] x, double[] y) {

        double aa = 0.0;
        double bb = 0.0;
        double cc = 0.0;
        double dd = 0.0;
        double ee = 0.0;
        double ff = 0.0;


        // x and y must be the same length, and every y must be positive, since log of zero gives
        // -Infinity and log of a negative gives NaN. Empty input leaves every sum at 0 and yields
        // {NaN, NaN}.
        for(int i = 0; i < x.length; i++) {
            aa += Math.pow(x[i], 2) * y[i] ;
            cc += Math.log(y[i])*y[i];
            ee += x[i] * y[i];
            ff += x[i]*y[i]*Math.log(y[i]);
            bb += y[i];
            dd += Math.pow(x[i], 2) * y[i];
        }

        // Example: the points (0,1) and (1,e) give bb=1+e and aa=cc=dd=ee=ff=e, so gg=0 and ll=1,
        // which returns {1, 1}. If all x are equal, the shared denominator is 0.
        double gg = ( aa * cc - ee * ff ) / ( ( dd * bb ) - Math.pow(ee, 2) );
        double ll = (bb*ff - ee*cc) / (bb*aa - Math.pow(ee, 2));
        double [] results = new double[]{ Math.exp(gg), ll };
        return results;
    }

}
