package com.sylalin.epos.frame;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import com.baymax.util.ToastUtil;
import com.sylalin.AI.LongFlyAiStudyDialogFragment;
import com.sylalin.epos.ArtificialVM.VMReact;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.common.BillNoUtil;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.Operator;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLog;
import com.sylalin.epos.databinding.FragmentFreshSaleBinding;
import com.sylalin.epos.pojo.ItemCreateResponse;
import com.sylalin.epos.sale.ItemAddDialogFragment;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.http.GCD;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;
import com.sylalin.util.NetworkChangeReceiver;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;
import com.sylalin.util.ValueInputDialogFragmentEx;
import com.sylalin.weight.DetailWeightDialogFragment;
import com.sylalin.weight.WeightComponent;
import com.sylalin.weight.WeightDialogFragment;
import com.sylalin.weight.WeightInputDialogFragment;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"unchecked", "rawtypes"})
public class FreshSaleFragment extends RxFragment implements WeightComponent.ReadListener {

	private FragmentFreshSaleBinding binding;
	private FragmentActivity mActivity;
	private boolean mIsScanSupportFz;
	private BaseDialogFragment mPayDialogFragment;
	SaleViewModel saleViewModel;
	// Main-looper handler, so the delayed scale reinstall runs on the UI thread.
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mIsQuickMobilePayEnable;
	private boolean mIsQuickVipPayEnable;
	private boolean mInPayProgress;

	public void onScanSuccess() {
		// Scans that arrive while the fragment is hidden are dropped.
		if (!this.isVisible()) {
			return;
		}
		String barcode = binding.theFilterEditText.getText().toString();
		Log.debug("barcode: " + barcode);
		if (TextUtils.isEmpty(barcode)) {
			binding.theFilterEditText.setText("");
			ToastUtil.showToast(mActivity, "请输入查询条件");
		}
		else {
			// The field is cleared before handling, so the next scan starts empty.
			binding.theFilterEditText.setText("");
			// Payment tokens go to payment and skip item lookup, but only when that quick payment
			// is enabled.
			if (mIsQuickMobilePayEnable && ExtFunc.isMobilePayToken(barcode)) {
				onPay(barcode);
			}
			else if (mIsQuickVipPayEnable && ExtFunc.isVipPayToken(barcode)) {
				onPay(barcode);
			}
			else {
				addSaleFlow(barcode, true);
			}
		}
	}

	private void addSaleFlow(String barcode, boolean parseFreshCode) {
		navigationClear();
		// Items are refused while a payment is in progress. One second later, on a worker thread,
		// the flag is cleared if no pay dialog is visible, so a flag that was left set does not
		// block entry for good.
		if (mInPayProgress) {
			DbLog.writeLog("异常操作", BillNoUtil.getCurrentBillNo(), "试图在付款状态中录入商品：" + barcode);
			GCD.dispatch_async_in_thread(() -> {
				try {
					TimeUnit.SECONDS.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (mInPayProgress) {
					// Read into a local so the null check and isVisible() see the same dialog.
					BaseDialogFragment payDialogFragment = mPayDialogFragment;
					if (payDialogFragment == null || !payDialogFragment.isVisible()) {
						mInPayProgress = false;
					}
				}
			});
			return;
		}
		if (mMustSaleMan && saleViewModel.getSaleBillLiveData().getValue().saleManId == 0) {
			onInputSaleMan();
			return;
		}
		if (saleViewModel.getMemberInfoLiveData().getValue() == null
				&& GCFunc.isMustScanMemCardBeforeSale()) {
			SylalinAlertDialog.show(mActivity, "输入会员后才能进行销售", "配置参数可在[设置-业务设置]中更改");
			return;
		}
		ItemInfo itemInfo = DbBase.getItemInfo(barcode);
		if (itemInfo == null) {
			ArrayList<ItemInfo> itemInfos = DbBase.getItemInfosWithSelfCode(barcode);
			// One self-code match is used directly, and several go to the picker. None falls
			// through to price and fresh-code handling.
			if (itemInfos.size() == 1) {
				itemInfo = itemInfos.get(0);
			} else if (itemInfos.size() > 0) {
				saleViewModel.setItemInfosF(itemInfos);
				return;
			}
		}
		if (itemInfo == null) {
			//输入金额
			if (GCFunc.isAllowPriceSale() && ExtFunc.isNumberDecimal(barcode)) {
				double priceSale = ExtFunc.parseDouble(barcode);
				do {
					// A whole number with a leading zero is not taken as a price. For example
					// "0123" skips to the fresh-code check, while "0.5" is still accepted. Each
					// break leaves the do/while(false) and falls through to the fresh-code
					// handling.
					if (barcode.startsWith("0") && !barcode.contains(".")) {
						break;
					}
					// The price must be in (0, maxPriceSaleValue()]; anything else is handled as a
					// code.
					if (priceSale <= 0 || priceSale > GCFunc.maxPriceSaleValue()) {
						break;
					}
					ItemInfo customItemInfo = DbBase.getItemInfo("99999999");
					if (customItemInfo == null) {
						ToastUtil.showToast(mActivity, "无码商品不存在或已淘汰");
						return;
					}
					customItemInfo.salePrice = priceSale;
					SylalinAlertDialog.choice(mActivity, "输入价格销售？", "当前价格为" + ExtFunc.formatDoubleValueEx(priceSale),
							"取消", () -> {
					}, "确定", () -> addSaleFlow(customItemInfo));
					return;
				} while (false);
			}
			//鲜食商品
			boolean shouldInputFreshPrice = ((barcode.length() == 13 || barcode.length() == 18)
					&& barcode.startsWith(GCFunc.getBalanceCode()));
			if (shouldInputFreshPrice) {
				ItemInfo freshItemInfo = DbBase.getItemInfo(barcode.substring(2, 7));
				if (freshItemInfo == null) {
					settleNotFoundBarcode(barcode, parseFreshCode);
				} else {
					// Only 13-character fresh codes are asked for a price when the item price is
					// 0. 18-character codes go straight to parseFreshCode.
					if (freshItemInfo.salePrice == 0 && barcode.length() != 18) {
						ValueInputDialogFragmentEx parceable = ValueInputDialogFragmentEx.newInstance(
								"请输入商品价格", "当前商品价格为0，请核实", "",
								new AsyncCompleteBlockWithParcelable<Double>() {
									@Override
									public void onComplete(boolean success, Double objValue, String errorMsg) {
										if (success) {
											if (objValue > 0) {
												// A typed price must be greater than 0 and no more
												// than 999999. Zero or less only shows a message.
												if (objValue > 999999) {
													SylalinAlertDialog.show(mActivity, "输入价格不能大于999999", null);
													return;
												}
												freshItemInfo.salePrice = objValue;
												saleViewModel.parseFreshCode(barcode, freshItemInfo, (ok, fresh, message) -> {
													if (!ok) {
														settleNotFoundBarcode(barcode, parseFreshCode);
													}
												});
											} else {
												SylalinAlertDialog.show(mActivity, "生鲜商品价格不能为0", null);
											}
										}
									}

									@Override
									public int describeContents() {
										return 0;
									}

									@Override
									public void writeToParcel(Parcel dest, int flags) {

									}
								});
						parceable.show(getChildFragmentManager(), parceable.getClass().getSimpleName());
					} else {
						saleViewModel.parseFreshCode(barcode, freshItemInfo, (ok, fresh, message) -> {
							if (!ok) {
								settleNotFoundBarcode(barcode, parseFreshCode);
							}
						});
					}
				}
			} else {
				settleNotFoundBarcode(barcode, parseFreshCode);
			}
		} else if (mIsScanSupportFz) {
			ArrayList<ItemInfo> itemInfos = DbBase.getItemInfosForSale(barcode);
			if (itemInfos.size() == 1) {
				addSaleFlow(itemInfo);
			} else {
				saleViewModel.setItemInfosF(itemInfos);
			}
		} else {
			addSaleFlow(itemInfo);
		}
	}

	// Receives the caller's parseFreshCode flag as fuzzySearch. The sale search runs only when it
	// is false or fuzzy scanning is enabled. Otherwise the code is reported as not found at once.
	private void settleNotFoundBarcode(String barcode, boolean fuzzySearch) {
		boolean isAutoBuild = GCFunc.isAutoNoneBarcodeSale();
		if (!fuzzySearch || mIsScanSupportFz) {
			ArrayList<ItemInfo> list = DbBase.getItemInfosForSale(barcode);
			if (list.size() == 0) {
				if (isAutoBuild) {
					SylalinAlertDialog.choice(mActivity, "不存在编码为[" + barcode + "]的商品",
							"是否从云端建档？", "取消", null, "商品建档", () -> onCloudItemQuery(barcode));
				} else {
					SylalinAlertDialog
							.show(mActivity, "不存在编码为[" + barcode + "]的商品", null);
				}
			} else {
				saleViewModel.setItemInfosF(list);
			}
		} else {
			if (isAutoBuild) {
				SylalinAlertDialog.choice(mActivity, "不存在编码为[" + barcode + "]的商品",
						"是否从云端建档？", "取消", null, "商品建档", () -> onCloudItemQuery(barcode));
			} else {
				SylalinAlertDialog
						.show(mActivity, "不存在编码为[" + barcode + "]的商品", null);
			}
		}
	}

	private void onCloudItemQuery(String query) {
		if (!NetworkChangeReceiver.isNetworkAvailable(mActivity)) {
			SylalinAlertDialog
					.show(mActivity, "离线销售时无法建档", null);
			return;
		}
		ProgressFragment progressFragment = ProgressFragment.show(mActivity, "请稍后...");
		VMReact.queryCloudItem(query, (success, response, message) -> {
			// Dismissed before either branch, so the spinner never outlives the query.
			progressFragment.dismissAllowingStateLoss();
			if (success) {
				if (response.createdItem != null) {
					onBuildItemInfo(response, query);
					return;
				}
			}
			// Reached on failure and also on success without a createdItem. Manual creation then
			// opens with no prefilled data.
			SylalinAlertDialog.choice(mActivity, "在云端查询商品失败",
					message, "取消", null, "手动建档", () -> onBuildItemInfo(null, query));
		});
	}

	private void onBuildItemInfo(ItemCreateResponse itemInfo, String itemCode) {
		UserLoginInfo userLoginInfo = DbBase.getUserLoginInfo();
		// grant bit for item creation, depending on the edition
		int loginGrant = GCFunc.isXyEdition()
				? 67108864
				: 524288;
		if (!Operator.hasGrant(userLoginInfo.posGrant, loginGrant)) {
			SylalinAlertDialog.show(mActivity, "你没有商品建档权限", null);
			return;
		}
		ItemAddDialogFragment.newInstance(true, itemInfo, itemCode,
				new AsyncCompleteBlockWithParcelable<ItemCreateResponse>() {

					@Override
					public void onComplete(boolean success, ItemCreateResponse objValue, String errorMsg) {
						if (success) {
							// The new item re-enters through the code path, so it passes the same
							// payment, salesman and member checks.
							addSaleFlow(objValue.createdItem.itemCode, true);
						}
					}

					@Override
					public int describeContents() {
						return 0;
					}

					@Override
					public void writeToParcel(Parcel dest, int flags) {

					}
				}).show(getChildFragmentManager(), null);
	}

	// Checks run in this order: payment in progress, salesman, AI study mode, member, zero price.
	// Study mode only opens the study dialog, and nothing is sold.
	private void addSaleFlow(ItemInfo itemInfo) {
		if (itemInfo == null) {
			return;
		}
		if (mInPayProgress) {
			DbLog.writeLog("异常操作", BillNoUtil.getCurrentBillNo(), "试图在付款状态中录入商品：" + itemInfo.itemCode);
			GCD.dispatch_async_in_thread(() -> {
				try {
					TimeUnit.SECONDS.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (mInPayProgress) {
					BaseDialogFragment payDialogFragment = mPayDialogFragment;
					if (payDialogFragment == null || !payDialogFragment.isVisible()) {
						mInPayProgress = false;
					}
				}
			});
			return;
		}
		if (mMustSaleMan && saleViewModel.getSaleBillLiveData().getValue().saleManId == 0) {
			onInputSaleMan();
			return;
		}
		if (mIsAiStudyMode) {
			mAiStudyDialogFragment = LongFlyAiStudyDialogFragment.newInstance(itemInfo);
			mAiStudyDialogFragment.show(
					getChildFragmentManager(), mAiStudyDialogFragment.getClass().getSimpleName());
			return;
		}
		if (saleViewModel.getMemberInfoLiveData().getValue() == null
				&& GCFunc.isMustScanMemCardBeforeSale()) {
			SylalinAlertDialog.show(mActivity, "输入会员后才能进行销售", "配置参数可在[设置-业务设置]中更改");
			return;
		}
		if (itemInfo.salePrice == 0) {
			ValueInputDialogFragmentEx parceable = ValueInputDialogFragmentEx.newInstance(
					"请输入商品价格", "当前商品价格为0，请核实", "",
					new AsyncCompleteBlockWithParcelable<Double>() {
						@Override
						public void onComplete(boolean success, Double objValue, String errorMsg) {
							if (success) {
								if (objValue > 0) {
									if (objValue > 999999) {
										SylalinAlertDialog.show(mActivity, "输入价格不能大于999999", null);
										return;
									}
									// Works on a copy so the typed price does not change the
									// caller's ItemInfo. If cloning fails, the item is reloaded by
									// ID. A null result means the item data is missing locally.
									ItemInfo yyItemInfo;
									try {
										yyItemInfo = (ItemInfo) itemInfo.clone();
									} catch (Exception e) {
										yyItemInfo = DbBase.getItemInfoWithId(itemInfo.ID);
									}
									if (yyItemInfo != null) {
										yyItemInfo.salePrice = objValue;
										// This path only tells weighed ("Z") items apart from the
										// rest; "W" items are added as plain lines here.
										if (itemInfo.measureFlag.equalsIgnoreCase("Z")) {
											addWeightSaleFlow(yyItemInfo);
										} else if (!mInPayProgress) {
											//付款时不能增加
											saleViewModel.addSaleFlow(yyItemInfo);
										}
									} else {
										ToastUtil.showToast(mActivity, "获取商品信息失败，请重新下传数据");
									}
								}
							}
						}

						@Override
						public int describeContents() {
							return 0;
						}

						@Override
						public void writeToParcel(Parcel dest, int flags) {

						}
					});
			parceable.show(getChildFragmentManager(), parceable.getClass().getSimpleName());
		} else {
			if (itemInfo.measureFlag.equalsIgnoreCase("Z")) {
				addWeightSaleFlow(itemInfo);
			} else if (itemInfo.itemType.equalsIgnoreCase("W")) {
				addSingleDetailSaleFlow(itemInfo);
			} else {
				if (!mInPayProgress) {
					//付款时不能增加
					saleViewModel.addSaleFlow(itemInfo);
				}
			}
		}
	}

	private ItemInfo mCurrentItemInfo;
	/**
	 * 电子秤
	 */
	private WeightComponent mWeightComponent;

	private void addWeightSaleFlow(ItemInfo itemInfo) {
		boolean isWeightViewEnable = GCFunc.isWeightViewEnable();
		// With the weight view on, the item is only remembered for the scale reading, and no line
		// is added here.
		if (isWeightViewEnable) {
			mCurrentItemInfo = itemInfo;
			return;
		} else {
			// Device 0 means typed weight. The returned line is marked fresh, and freshAmount
			// copies its amount.
			if (WeightComponent.device() == 0) {
				WeightInputDialogFragment parceable = WeightInputDialogFragment.newInstance(
						itemInfo,
						new AsyncCompleteBlockWithParcelable<SaleFlow>() {
							@Override
							public void onComplete(boolean success, SaleFlow objValue, String errorMsg) {
								if (success) {
									objValue.freshBit = 1;
									objValue.freshAmount = objValue.amount;
									saleViewModel.addWeightSaleFlow(objValue);
								}
							}

							@Override
							public int describeContents() {
								return 0;
							}

							@Override
							public void writeToParcel(Parcel dest, int flags) {

							}
						});
				parceable.show(getChildFragmentManager(), null);
			} else {
				WeightDialogFragment parceable = WeightDialogFragment.newInstance(
						itemInfo.itemName, itemInfo.unitName, itemInfo.salePrice,
						new AsyncCompleteBlockWithParcelable<Double>() {
							@Override
							public void onComplete(boolean success, Double objValue, String errorMsg) {
								if (success) {
									// The weight is rounded to weighRound before the line is
									// added.
									saleViewModel.addSaleFlow(itemInfo, ExtFunc.round(objValue, weighRound), true);
								}
							}

							@Override
							public int describeContents() {
								return 0;
							}

							@Override
							public void writeToParcel(Parcel dest, int flags) {

							}
						});
				parceable.show(getChildFragmentManager(), parceable.getClass().getSimpleName());
			}
		}
	}

	private void addSingleDetailSaleFlow(ItemInfo itemInfo) {
		// The scale is released while the detail dialog is open. It is reinstalled 500 ms after
		// the dialog completes, whatever the result, and only when the weight view is enabled.
		if (mWeightComponent != null) {
			mWeightComponent.uninstall();
		}
		DetailWeightDialogFragment parceable = DetailWeightDialogFragment.newInstance(itemInfo,
				new AsyncCompleteBlockWithParcelable<SaleFlow>() {
					@Override
					public void onComplete(boolean success, SaleFlow objValue, String errorMsg) {
						if (success && objValue != null) {
							saleViewModel.addSaleFlow(objValue);
						}
						boolean isWeightViewEnable = GCFunc.isWeightViewEnable();
						if (isWeightViewEnable) {
							mHandler.postDelayed(() -> {
								if (mWeightComponent != null) {
									mWeightComponent.install();
								}
							}, 500);
						}
					}

					@Override
					public int describeContents() {
						return 0;
					}

					@Override
					public void writeToParcel(Parcel dest, int flags) {

					}
				});
		parceable.show(getChildFragmentManager(), parceable.getClass().getSimpleName());
	}

	private int weighRound;
	private boolean mMustSaleMan;
	private boolean mIsAiStudyMode;
	private BaseDialogFragment mAiStudyDialogFragment;


}
