// Stand-in for JKalman (jkalman.JKalman), written for this app: a plain linear Kalman filter with
// the members the app calls. It is not the library.
package jkalman;

import jama.Matrix;

/**
 * Linear Kalman filter for a state of dynamParams values observed through measureParams values.
 * Each step is Predict() then Correct(measurement):
 * <pre>
 *   predict:  x' = A x,  P' = A P A^T + Q
 *   correct:  K = P' H^T (H P' H^T + R)^-1,  x = x' + K (z - H x'),  P = (I - K H) P'
 * </pre>
 * Starting values: A identity, H picks the first state values (ones on its diagonal), Q = 1e-3 I,
 * R = 1e-1 I, state zero and error covariance P identity; the app replaces A and P.
 */
public class JKalman {
    private final int dynamParams;
    private Matrix statePre;
    private Matrix statePost;
    private Matrix transitionMatrix;
    private Matrix measurementMatrix;
    private Matrix processNoiseCov;
    private Matrix measurementNoiseCov;
    private Matrix errorCovPre;
    private Matrix errorCovPost;
    private Matrix gain;

    public JKalman(int dynamParams, int measureParams) {
        if (dynamParams <= 0 || measureParams <= 0) {
            throw new IllegalArgumentException("The state and measurement sizes must be positive.");
        }
        this.dynamParams = dynamParams;
        statePre = new Matrix(dynamParams, 1);
        statePost = new Matrix(dynamParams, 1);
        transitionMatrix = Matrix.identity(dynamParams, dynamParams);
        measurementMatrix = Matrix.identity(measureParams, dynamParams);
        processNoiseCov = scaledIdentity(dynamParams, 1e-3);
        measurementNoiseCov = scaledIdentity(measureParams, 1e-1);
        errorCovPre = new Matrix(dynamParams, dynamParams);
        errorCovPost = Matrix.identity(dynamParams, dynamParams);
        gain = new Matrix(dynamParams, measureParams);
    }

    private static Matrix scaledIdentity(int size, double value) {
        Matrix matrix = new Matrix(size, size);
        for (int i = 0; i < size; i++) {
            matrix.set(i, i, value);
        }
        return matrix;
    }

    /** Projects the state and its error covariance one step ahead; returns the predicted state. */
    public Matrix Predict() {
        statePre = transitionMatrix.times(statePost);
        errorCovPre = transitionMatrix.times(errorCovPost).times(transitionMatrix.transpose()).plus(processNoiseCov);
        // without a correction the prediction stands as the estimate
        statePost = statePre.copy();
        errorCovPost = errorCovPre.copy();
        return statePre;
    }

    /** Folds a measurement (a column of measureParams values) into the estimate; returns the new state. */
    public Matrix Correct(Matrix measurement) {
        Matrix ht = measurementMatrix.transpose();
        Matrix innovationCov = measurementMatrix.times(errorCovPre).times(ht).plus(measurementNoiseCov);
        gain = errorCovPre.times(ht).times(innovationCov.inverse());
        Matrix innovation = measurement.minus(measurementMatrix.times(statePre));
        statePost = statePre.plus(gain.times(innovation));
        Matrix identity = Matrix.identity(dynamParams, dynamParams);
        errorCovPost = identity.minus(gain.times(measurementMatrix)).times(errorCovPre);
        return statePost;
    }

    public void setTransition_matrix(Matrix transitionMatrix) {
        this.transitionMatrix = transitionMatrix;
    }

    public Matrix getError_cov_post() {
        return errorCovPost;
    }

    public void setError_cov_post(Matrix errorCovPost) {
        this.errorCovPost = errorCovPost;
    }
}
