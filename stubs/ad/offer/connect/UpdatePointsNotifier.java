/*
 * Stand-in for the AppConnect ad SDK (an outside ad service, not rebuilt here): see README.
 */
package ad.offer.connect;

/**
 * Told of the result of a points query or spend.
 */
public interface UpdatePointsNotifier {

    void getUpdatePoints(String currencyName, int pointTotal);

    void getUpdatePointsFailed(String error);
}
