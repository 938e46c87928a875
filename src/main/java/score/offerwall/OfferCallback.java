/*
 * Receives OfferWall point results, tagged with the reporting wall's id.
 */
package score.offerwall;

public interface OfferCallback {
	void onPointsReceived(int offerId, int points);
	void onPointsSpent(int offerId, int points,String appId);
	void onPointsFailed();
}
