/*
 * Routes the game's in-app purchase requests to one of two billing backends, chosen by the static
 * Iranapps flag: InAppHelper when it is true, BillingProcessor otherwise. onCreate builds the
 * chosen backend into a static field, and the static requestDetails, purchase and consume methods
 * use that field, so onCreate must run before any of them. Results go back to native code as
 * comma-separated key:value strings beginning with result:ok or result:fail. Product details go
 * through nativeResultDetails and purchase outcomes through nativeResultPurchase.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.neonoran.thegulfwar.R;

import ir.quavilin.iranapps.billing.helper.interfaces.BuyProductListener;
import ir.quavilin.iranapps.billing.helper.interfaces.ConsumeListener;
import ir.quavilin.iranapps.billing.helper.interfaces.PurchasesListener;
import ir.quavilin.iranapps.billing.helper.interfaces.SkuDetailListener;
import ir.quavilin.iranapps.billing.helper.model.Product;
import ir.quavilin.iranapps.billing.helper.model.PurchaseData;
import ir.quavilin.iranapps.billing.helper.model.PurchaseItem;
import ir.quavilin.iranapps.billing.helper.util.InAppError;
import ir.quavilin.iranapps.billing.helper.util.InAppHelper;

import java.util.ArrayList;

public class InApps implements BillingProcessor.IBillingHandler, InAppHelper.InAppHelperListener {
	private static final String LOG_TAG = "id_inapp";
	private static AppActivity app = null;
	/**
	 * As declared this is false, and the code here never sets it, so the BillingProcessor path is
	 * the one taken.
	 */
	private static boolean Iranapps = false;

	protected void onCreate(AppActivity application) {
		app = application;
		if(Iranapps) {
			inAppHelper = new InAppHelper(app, this);
		}
		else {
			String str = app.getString(R.string.IA_LI);
			billingProcessor = new BillingProcessor(app, str, this);
		}
	}

	/**
	 * Only the backend that onCreate built is non-null, so the null checks release just that one.
	 */
	public void onDestroy() {
		if (billingProcessor != null) {
			billingProcessor.release();
		}
		if(inAppHelper != null) {
			inAppHelper.onActivityDestroy();
		}
	}

	public static void requestDetails(final String productID) {
		if(Iranapps) {
			ArrayList<String> skuList = new ArrayList<String>();
			skuList.add(productID);
			// The request is asynchronous, and the result reaches native code from one of the two
			// listener callbacks.
			inAppHelper.getSkuDetails(skuList, new SkuDetailListener() {
				@Override
				public void onGotSkus(ArrayList<Product> skuDetailsList) {
					// Only entries whose productId equals the requested id are reported. If no
					// entry matches, nothing is sent to native code, and each matching entry sends
					// its own result.
					for (Product product : skuDetailsList) {
						if(product.productId.equals(productID)) {
							String result = new String();
							if (product != null) {
								result += "result:ok";
								result += ",id:" + product.productId;
								result += ",title:" + product.title;
								result += ",description:" + product.description;
								result += ",pricetext:" + product.price;
								// Both pricetext and pricevalue take product.price on this path.
								result += ",pricevalue:" + product.price;
							} else {
								result = "result:fail";
							}
							try {
								InApps.nativeResultDetails(result);
							} catch (Exception ignore) {
							}
						}
					}
				}

				@Override
				public void onFailedGettingSkus(InAppError errorCode) {
					InApps.nativeResultDetails("result:fail");
				}
			});
		}
		else {
			String result = new String();
			// This lookup returns synchronously. For example, a found id of coins yields
			// "result:ok,id:coins,title:…,description:…,pricetext:…,pricevalue:…", and a null
			// lookup yields "result:fail".
			SkuDetails details = billingProcessor.getPurchaseListingDetails(productID);
			if (details != null) {
				result += "result:ok";
				result += ",id:" + details.productId;
				result += ",title:" + details.title;
				result += ",description:" + details.description;
				result += ",pricetext:" + details.priceText;
				result += ",pricevalue:" + details.priceValue;
			} else {
				result = "result:fail";
			}
			// Any exception thrown by the native call is caught and dropped, so it never reaches
			// the caller.
			try {
				nativeResultDetails(result);
			} catch (Exception ignore) {
			}
		}
	}

	public static void purchase(final String productID) {
		if(Iranapps) {
			try {
				inAppHelper.buyProduct(productID, null, false, new BuyProductListener() {
					@Override
					public void onBuyProductSucceed(PurchaseItem purchaseItem) {
						String result = new String();
						// A null purchase item sends an empty string rather than result:fail.
						if(purchaseItem != null) {
							result += "result:ok";
							result += ",id:" + productID;
							result += ",productId:" + purchaseItem.productId;
							result += ",orderId:" + purchaseItem.orderId;
							result += ",purchaseToken:" + purchaseItem.purchaseToken;
							result += ",purchaseTime:" + purchaseItem.purchaseTime;
						}
						InApps.nativeResultPurchase(result);
					}

					@Override
					public void onBuyProductFailed(InAppError error) {
						String result = new String();
						result += "result:fail";
						// Without an error object the failure string is just "result:fail".
						if (error != null) {
							result += ",errorcode:" + error.getErrorCode();
							result += ",errormsg:" + error.getMessage();
						}
						InApps.nativeResultPurchase(result);
					}
				});
			} catch (RemoteException e) {
				e.printStackTrace();
				InApps.nativeResultPurchase("result:fail,errormsg:" + e.getMessage());
			}
		}
		else {
			// Nothing is sent to native code here; the outcome arrives later through
			// onProductPurchased or onBillingError.
			billingProcessor.purchase(app, productID);
		}
	}

	public static void consume(final String productID) {
		if(Iranapps) {
			inAppHelper.getPurchases(new PurchasesListener() {
				@Override
				public void onGotPurchases(ArrayList<PurchaseData> purchaseDataList, String continuationToken) {
					// Every owned purchase whose sku matches is consumed by its purchase token.
					// None of the consume or query outcomes are reported back to native code.
					for(PurchaseData purchaseData : purchaseDataList) {
						if(purchaseData.sku.equals(productID)) {
							inAppHelper.consumeProduct(purchaseData.purchaseItem.purchaseToken, new ConsumeListener() {

								@Override
								public void onConsumeSucceed() {

								}

								@Override
								public void onItemNotOwned() {

								}

								@Override
								public void onConsumeFailed(InAppError error) {

								}
							});
						}
					}
				}

				@Override
				public void onFailedGettingPurchases(InAppError errorCode) {

				}
			});
		}
		else {
			// The call returns synchronously, and its return value is not used or reported.
			billingProcessor.consumePurchase(productID);
		}
	}

	private static BillingProcessor billingProcessor = null;
	private boolean readyToPurchase = false;
	private static InAppHelper inAppHelper = null;

	@Override
	public void onBillingInitialized() {
		Log.d(LOG_TAG, "onBillingInitialized");
	}

	@Override
	public void onProductPurchased(String productId, TransactionDetails details) {
		String result = new String();
		// When details is null, native code receives an empty string. Otherwise the purchase
		// fields follow "result:ok,id:…", and the signature is appended only when both
		// purchaseInfo and its signature are present.
		if(details != null) {
			result += "result:ok";
			result += ",id:" + productId;
			result += ",productId:" + details.productId;
			result += ",orderId:" + details.orderId;
			result += ",purchaseToken:" + details.purchaseToken;
			result += ",purchaseTime:" + details.purchaseTime;
			if (details.purchaseInfo != null && details.purchaseInfo.signature != null) {
				result += ",purchaseInfo.signature:" + details.purchaseInfo.signature;
			}
		}
		InApps.nativeResultPurchase(result);
	}

	@Override
	public void onPurchaseHistoryRestored() {
	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {
		String result = new String();
		result += "result:fail";
		// For example, errorCode 3 with a null Throwable sends "result:fail,errorcode:3".
		result += ",errorcode:" + errorCode;
		if(error != null) {
			result += ",errormsg:" + error.getMessage();
		}
		InApps.nativeResultPurchase(result);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(Iranapps) {
			inAppHelper.onActivityResult(requestCode, resultCode, data);
		}
		else {
			// handleActivityResult returns false for results that are not its own, and those
			// results are passed on to the activity's onActivityResult.
			if(!billingProcessor.handleActivityResult(requestCode, resultCode, data))
				app.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onConnectedToIABService() {
	}

	@Override
	public void onCantConnectToIABService(InAppError inAppError) {
	}

	@Override
	public void onConnectionLost() {
	}

	private static native void nativeResultDetails(String str);
	private static native void nativeResultPurchase(String str);

}
