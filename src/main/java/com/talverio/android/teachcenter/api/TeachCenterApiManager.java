/*
 * Wraps the teaching-center HTTP services in static calls that turn each server envelope into a
 * plain value the screens can use directly. Five Retrofit service proxies are created lazily and
 * kept in static fields that every call shares. Each helper calls one proxy method and maps the
 * response. A success yields its data. A failure yields an empty list, a blank bean, false or
 * zero, with the exceptions noted at each method. Paged calls also write the server's paging
 * figures back into the caller's PageInfo, and the record list is post-processed so that each
 * record carries a students list, expanded life entries and a date-header flag before the screen
 * sees it.
 */
package com.talverio.android.teachcenter.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.android.net.StdArrayData;
import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.bean.LifeMenuBean;
import com.talverio.android.teachcenter.bean.LifeMenuDetailBean;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.RecordMsgBean;
import com.talverio.android.teachcenter.bean.RecordStatisticsBean;
import com.talverio.android.teachcenter.bean.StudentPlanBean;
import com.talverio.android.teachcenter.bean.dto.CommentBean;
import com.talverio.android.teachcenter.bean.dto.CourseSignDTO;
import com.talverio.android.teachcenter.bean.dto.InterviewRecordDTO;
import com.talverio.android.teachcenter.bean.dto.MengCourseDTO;
import com.talverio.android.teachcenter.bean.dto.ObserveRecordDTO;
import com.talverio.android.teachcenter.bean.dto.SpecialCourseDTO;
import com.talverio.android.teachcenter.bean.dto.SportCourseDTO;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;
import com.talverio.android.teachcenter.bean.old.StudentLife;
import com.talverio.android.teachcenter.bean.vo.CourseSignDetailVO;
import com.talverio.android.teachcenter.bean.vo.CourseSignVO;
import com.talverio.android.teachcenter.bean.vo.CrmSignCheckVO;
import com.talverio.android.teachcenter.bean.vo.ManageCourseVO;
import com.talverio.android.teachcenter.bean.vo.PersonRecordVO;
import com.talverio.android.user.net.retrofit.ZHRetrofit;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class TeachCenterApiManager extends ZHRetrofit {
	/**
	 * Each proxy field is volatile so that the double-checked locking in its getter publishes a
	 * fully built proxy to other threads. All five getters lock on the same class object, so the
	 * first creation of one proxy briefly blocks the first creation of another.
	 */
	private static volatile ICheckInApi checkInApi;
	private static volatile IOrganizeApi organizeApi;
	private static volatile IManageApi manageApi;
	private static volatile IRecordApi recordApi;
	private static volatile IHealthApi healthApi;

	public static IRecordApi getRecordApi() {
		// The outer null test skips the lock once the proxy exists. The inner test, made while
		// holding the lock, stops two threads that both saw null from each creating a proxy.
		if (recordApi == null) {
			synchronized (TeachCenterApiManager.class) {
				if (recordApi == null) {
					// The proxy built from ZHRetrofit's default Retrofit is stored in the static
					// field and returned by every later call. No shown code resets it.
					recordApi = TeachCenterApiManager.getDefaultRetrofit()
							.create(IRecordApi.class);
				}
			}
		}
		return recordApi;
	}

	public static IHealthApi getHealthApi() {
		// Same lazy, locked creation as getRecordApi, for the health calls.
		if (healthApi == null) {
			synchronized (TeachCenterApiManager.class) {
				if (healthApi == null) {
					healthApi = TeachCenterApiManager.getDefaultRetrofit()
							.create(IHealthApi.class);
				}
			}
		}
		return healthApi;
	}

	public static IManageApi getManageApi() {
		// Same pattern again. This proxy also backs the five alias getters below and all the
		// course and interview list helpers.
		if (manageApi == null) {
			synchronized (TeachCenterApiManager.class) {
				if (manageApi == null) {
					manageApi = TeachCenterApiManager.getDefaultRetrofit()
							.create(IManageApi.class);
				}
			}
		}
		return manageApi;
	}

	public static IOrganizeApi getOrganizeApi() {
		// Same pattern for the organize calls, which are also reached through two alias getters.
		if (organizeApi == null) {
			synchronized (TeachCenterApiManager.class) {
				if (organizeApi == null) {
					organizeApi = TeachCenterApiManager.getDefaultRetrofit()
							.create(IOrganizeApi.class);
				}
			}
		}
		return organizeApi;
	}

	/**
	 * The manage calls under the other names the screens use for them.
	 */
	public static IManageApi getInstance() {
		// Every alias below returns this one cached proxy, so calls made through any of these
		// names share a single instance.
		return getManageApi();
	}

	public static IManageApi getApiService() {
		return getManageApi();
	}

	public static IManageApi getApi() {
		return getManageApi();
	}

	public static IManageApi getWeekApi() {
		return getManageApi();
	}

	public static IManageApi getWeekService() {
		return getManageApi();
	}

	/**
	 * The organize calls under the other names the screens use for them.
	 */
	public static IOrganizeApi getPrepareService() {
		// Both organize aliases return the single cached organize proxy.
		return getOrganizeApi();
	}

	public static IOrganizeApi getTeachCenterApi() {
		return getOrganizeApi();
	}

	public static ICheckInApi getCheckInApi() {
		// Same pattern for the check-in calls used by the sign and attendance helpers.
		if (checkInApi == null) {
			synchronized (TeachCenterApiManager.class) {
				if (checkInApi == null) {
					checkInApi = TeachCenterApiManager.getDefaultRetrofit()
							.create(ICheckInApi.class);
				}
			}
		}
		return checkInApi;
	}

	public static Observable<CommentBean> addComment(int type, Long dataId,
			Long replyPersonId, Long parentId, String comment) {
		// The proxy takes the comment text third, ahead of replyPersonId and parentId, so the
		// arguments are reordered relative to this method's parameters. On success the response
		// data is emitted as it stands.
		return getRecordApi().addComment(type, dataId, comment, replyPersonId, parentId).map(response -> {
			if (response.isSuccess()) {
				return response.getData();
			} else {
				return null;
			}
		});
	}

	public static Observable<LifeMenuDetailBean> addMenu(long day,
			long studentId, String lunchOptions, String snackOptions) {
		// Empty lunchOptions or snackOptions values are sent as null. Those fields are then not posted at
		// all.
		return getRecordApi().addMenu(
				day,
				studentId, TextUtils.isEmpty(lunchOptions) ? null : lunchOptions,
				TextUtils.isEmpty(snackOptions) ? null : snackOptions).map(response -> {
					if (response.isSuccess()) {
						return response.getData();
					} else {
						return null;
					}
				});
	}

	public static Observable<LifeMenuDetailBean> getStudentLifeMenuDetail(
			long day, long studentId) {
		// day and studentId go to getMenuInfoForDay unchanged. No empty-to-null step is needed
		// here because both are primitives.
		return getRecordApi().getMenuInfoForDay(day, studentId).map(response -> {
			if (response.isSuccess()) {
				return response.getData();
			} else {
				return null;
			}
		});
	}

	public static Observable<List<LifeMenuBean>> addMenuOptions(long day,
			long studentId, String lunchOptions, String snackOptions) {
		// Empty option strings are nulled exactly as in addMenu, so those fields are left out of
		// the request.
		return getRecordApi()
				.addMenuOptions(day, studentId,
						TextUtils.isEmpty(lunchOptions) ? null : lunchOptions,
						TextUtils.isEmpty(snackOptions) ? null : snackOptions)
				.map(response -> {
					// Every failure path emits a fresh empty list: an unsuccessful response,
					// missing data, or a null or empty array. Subscribers therefore never see null
					// for a list.
					if (response.isSuccess()) {
						StdArrayData<LifeMenuBean> data = response
								.getData();
						if (data != null) {
							List<LifeMenuBean> list = data.getArray();
							if (list != null && !list.isEmpty()) {
								return list;
							} else {
								return new ArrayList<LifeMenuBean>();
							}
						} else {
							return new ArrayList<LifeMenuBean>();
						}
					} else {
						return new ArrayList<LifeMenuBean>();
					}
				});
	}

	public static Observable<List<RecordBean>> getRecordList(PageInfo page,
			long studentId, long classRoomId, long day, String types,
			long fromTime, long toTime) {
		// Page number and size are always sent. Every other filter is dropped by passing null when
		// it is zero or negative, or empty for the types string. For example, studentId 0,
		// classRoomId 12 and day 0 query by class only.
		return getRecordApi()
				.getRecordList(
						page.getPageNum(),
						page.getSize(),
						studentId > 0 ? studentId : null,
						classRoomId > 0 ? classRoomId : null,
						day > 0 ? day : null,
						TextUtils.isEmpty(types) ? null : types,
						fromTime > 0 ? fromTime : null,
						toTime > 0 ? toTime : null)
				.map(response -> {
					if (response.isSuccess()) {
						StdArrayData<RecordBean> data = response.getData();
						if (data != null) {
							// The server's paging is copied into the caller's PageInfo before the
							// records are processed. As a result, the page number tested below is
							// the page the server reported, not necessarily the one requested.
							fillPageInfo(page, data);
							List<RecordBean> array = data.getArray();
							if (array != null && !array.isEmpty()) {
								// 处理当日第一个日志和之后相同日期的情况
								for (int i = 0; i < array.size(); i++) {
									RecordBean record = array.get(i);
									int type = record.getType();
									// Records of types 100, 101 and 104 carry one student in their
									// own fields. A one-element students list is built from those
									// fields so that these records expose a students list like the
									// multi-student types do.
									if (type == 100
											|| type == 104
											|| type == 101) {
										// 这些类型的日志只有一个学生
										SchoolClassStudent student = new SchoolClassStudent(
												record.getStudentId(),
												record.getStudentName(),
												record.getStudentAvatar(),
												record.getStudentSex());
										List<SchoolClassStudent> students = new ArrayList<>();
										students.add(student);
										record.setStudents(students);
									}
									if (type == 104) {
										// 生活日志处理 增加午餐/点心类型的菜谱
										List<StudentLife> lifes = record
												.getLifes();
										// A null or empty lifes list leaves the record untouched.
										if (lifes != null
												&& !lifes.isEmpty()) {
											List<StudentLife> params = new ArrayList<>();
											// Each life entry is kept in its order. Right after
											// any entry whose name matches one of the two fixed
											// labels, a menu entry is inserted that copies that
											// entry's menu options, is flagged as a life menu and
											// is named with a suffix. For example, three entries
											// where only the second matches become four, with the
											// new entry third.
											for (StudentLife life : lifes) {
												params.add(life);
												String name = life
														.getName();
												// name is dereferenced directly, so each life entry
												// is expected to carry a name.
												if (name.equals("午餐")
														|| name.equals("点心")) {
													StudentLife menu = new StudentLife(
															name + "菜谱");
													menu.setMenuOptions(life
															.getMenuOptions());
													menu.setLifeMenu(true);
													params.add(menu);
												}
											}
											record.setLifes(params);
										}
									}
									// The date flag is set true for the first record only when the
									// server reports page 1. On a later page, the first record's
									// flag is not set here, because the previous page's last
									// record is not available to compare with.
									if (i == 0) {
										if (page.getPageNum() == 1) {
											// 第一页的第一个日志显示日期
											record.setShowDate(true);
										}
									} else {
										RecordBean prev = array
												.get(i - 1);
										// Every later record gets a date header only when
										// DateTime.isSameDay reports that its recordTime and the
										// previous record's recordTime fall on different days.
										// Records in the same day therefore show one header
										// between them.
										record.setShowDate(!DateTime.isSameDay(prev.getRecordTime(), record.getRecordTime()));
									}
								}
							} else {
								// An empty page still updated PageInfo above, so callers can read
								// the totals even when no records arrive.
								return new ArrayList<RecordBean>();
							}
						} else {
							return new ArrayList<RecordBean>();
						}
						return data.getArray();
					} else {
						return new ArrayList<RecordBean>();
					}
				});
	}

	public static Observable<RecordBean> getRecordDetail(long id) {
		// A failed response emits an empty RecordBean rather than null, so callers must inspect
		// its fields to tell a failure apart.
		return getRecordApi().getRecordInfo(id).map(response -> {
			if (response.isSuccess()) {
				return response.getData();
			} else {
				return new RecordBean();
			}
		});
	}

	public static Observable<RecordBean> getRecordByType(int type, long id) {
		// The type picks the detail endpoint: 104 uses getLifeInfo, 100 getWorkInfo, 103
		// getSportInfo, 101 getPerformanceInfo and 118 getDynamicInfo. Any other type falls back
		// to getRecordInfo, the same call getRecordDetail makes. Every branch maps a failure to an
		// empty RecordBean.
		if (type == 104) {
			return getRecordApi().getLifeInfo(id).map(response -> {
				if (response.isSuccess()) {
					return response.getData();
				} else {
					return new RecordBean();
				}
			});
		} else if (type == 100) {
			return getRecordApi().getWorkInfo(id).map(response -> {
				if (response.isSuccess()) {
					return response.getData();
				} else {
					return new RecordBean();
				}
			});
		} else if (type == 103) {
			return getRecordApi().getSportInfo(id).map(response -> {
				if (response.isSuccess()) {
					return response.getData();
				} else {
					return new RecordBean();
				}
			});
		} else if (type == 101) {
			return getRecordApi().getPerformanceInfo(id).map(response -> {
				if (response.isSuccess()) {
					return response.getData();
				} else {
					return new RecordBean();
				}
			});
		} else if (type == 118) {
			return getRecordApi().getDynamicInfo(id).map(response -> {
				if (response.isSuccess()) {
					return response.getData();
				} else {
					return new RecordBean();
				}
			});
		} else {
			return getRecordApi().getRecordInfo(id).map(response -> {
				if (response.isSuccess()) {
					return response.getData();
				} else {
					return new RecordBean();
				}
			});
		}
	}

	public static Observable<List<RecordStatisticsBean>> getRecordStatistics(
			long classRoomId, Long time, Integer timeType, Integer type) {
		// time, timeType and type are passed exactly as given, null included. Only classRoomId is
		// always a value. The result is unwrapped into a list, or into an empty list on any
		// failure.
		return getRecordApi()
				.getRecordStatisticList(classRoomId, time, timeType, type)
				.map(response -> {
					if (response.isSuccess()) {
						StdArrayData<RecordStatisticsBean> data = response
								.getData();
						if (data != null) {
							List<RecordStatisticsBean> list = data
									.getArray();
							if (list != null && !list.isEmpty()) {
								return list;
							} else {
								return new ArrayList<RecordStatisticsBean>();
							}
						} else {
							return new ArrayList<RecordStatisticsBean>();
						}
					} else {
						return new ArrayList<RecordStatisticsBean>();
					}
				});
	}

	public static void updatePageInfo(PageInfo pageInfo, StdArrayData data) {
		// Kept as a second name for fillPageInfo, with identical behavior.
		fillPageInfo(pageInfo, data);
	}

	public static void fillPageInfo(PageInfo pageInfo,
			StdArrayData data) {
		// Null data leaves the PageInfo unchanged. Otherwise all four paging fields are
		// overwritten, including pageNum, so a caller that asked for page 3 ends up holding
		// whatever page the server reports.
		if (data != null) {
			pageInfo.setSize(data.getSize());
			pageInfo.setPageNum(data.getPage());
			pageInfo.setTotalSize(data.getTotalSize());
			pageInfo.setTotalPage(data.getTotalPage());
		}
	}

	/**
	 * A positive recordId edits the existing record. A null, zero or negative recordId creates a new one, and
	 * only the create call sends studentId. The emitted boolean reflects only the response's success
	 * flag.
	 */
	public static Observable<Boolean> saveStudentLifeRecord(Long recordId, long studentId,
			int isSync, int remind, long recordTime, String lifes) {
		if (recordId != null && recordId > 0) {
			// 编辑
			return getRecordApi().editLife(recordId, isSync, remind, recordTime,
					lifes).map(response -> {
						// Only the success flag is mapped here. Transport errors from the Retrofit
						// call are not caught by map and still reach the subscriber as onError.
						if (response.isSuccess()) {
							return true;
						} else {
							return false;
						}
					});
		} else {
			return getRecordApi().addLife(studentId, isSync, remind, recordTime,
					lifes).map(response -> {
						if (response.isSuccess()) {
							return true;
						} else {
							return false;
						}
					});
		}
	}

	/**
	 * A positive recordId edits the record, and classRoomId and realiaMatterId are sent only when creating. The other
	 * fields go to both calls in the same order.
	 */
	public static Observable<Boolean> saveSportRecord(Long recordId,
			long classRoomId, String studentIds, long realiaMatterId, int isSync, int remind,
			long recordTime, String photos, String videoUrl, int participation,
			int mastery, String duration, String performanceContent) {
		if (recordId != null && recordId > 0) {
			// studentIds is sent on both paths, so editing can change which students the record
			// covers.
			return getRecordApi().editSport(recordId, studentIds, isSync, remind, recordTime,
					photos, videoUrl, participation, mastery,
					duration, performanceContent).map(response -> {
				if (response.isSuccess()) {
					return true;
				} else {
					return false;
				}
			});
		} else {
			// addSport takes realiaMatterId directly after studentIds, a slot that editSport's
			// call has no counterpart for.
			return getRecordApi().addSport(classRoomId, studentIds, realiaMatterId, isSync,
					remind, recordTime, photos, videoUrl, participation,
					mastery, duration, performanceContent)
					.map(response -> {
						if (response.isSuccess()) {
							return true;
						} else {
							return false;
						}
					});
		}
	}

	/**
	 * A positive recordId edits. classRoomId and organizeId are sent only on create, where classRoomId is passed as the
	 * first argument.
	 */
	public static Observable<Boolean> saveStudentRecord(Long recordId, int dynamicType,
			long classRoomId, String studentIds, int isSync, int remind,
			String photos, String videoUrl, String title,
			String content, String link, String attaches, final Long organizeId) {
		if (recordId != null && recordId > 0) {
			// 编辑
			return getRecordApi().editDynamic(recordId, dynamicType, studentIds, isSync,
					remind, photos, videoUrl, title, content,
					link, attaches).map(response -> {
						if (response.isSuccess()) {
							return true;
						} else {
							return false;
						}
					});
		} else {
			return getRecordApi().addDynamic(classRoomId, dynamicType, studentIds, isSync,
					remind, photos, videoUrl, title, content,
					link, attaches, organizeId).map(response -> {
						if (response.isSuccess()) {
							return true;
						} else {
							return false;
						}
					});
		}
	}

	/**
	 * A positive recordId edits. studentId is sent only on create and is ignored when editing.
	 */
	public static Observable<Boolean> saveRecordDetail(Long recordId, long studentId,
			int isSync, int remind, String photos, String videoUrl,
			long recordTime, String performanceContent, String performances) {
		if (recordId != null && recordId > 0) {
			// recordTime, performanceContent and performances go in the same positions on both
			// calls, after the photo and video fields.
			return getRecordApi()
					.editPerformance(recordId, isSync, remind, photos, videoUrl,
							recordTime, performanceContent, performances)
					.map(response -> {
						if (response.isSuccess()) {
							return true;
						} else {
							return false;
						}
					});
		} else {
			return getRecordApi()
					.addPerformance(studentId, isSync, remind, photos,
							videoUrl, recordTime, performanceContent, performances)
					.map(response -> {
						if (response.isSuccess()) {
							return true;
						} else {
							return false;
						}
					});
		}
	}

	public static Observable<List<StudentPlanBean>> getStudentPlans(
			PageInfo pageInfo, long studentId) {
		// The request uses the caller's page number and size. fillPageInfo then writes the
		// server's paging back before the list is unwrapped.
		return getRecordApi()
				.getStudentWeekPlanList(pageInfo.getPageNum(),
						pageInfo.getSize(), studentId)
				.map(response -> {
					if (response.isSuccess()) {
						StdArrayData<StudentPlanBean> data = response
								.getData();
						if (data != null) {
							fillPageInfo(pageInfo, data);
							List<StudentPlanBean> array = data
									.getArray();
							if (array != null && !array.isEmpty()) {
								return array;
							} else {
								return new ArrayList<StudentPlanBean>();
							}
						} else {
							return new ArrayList<StudentPlanBean>();
						}
					} else {
						return new ArrayList<StudentPlanBean>();
					}
				});
	}

	public static Observable<List<ManageCourseVO>> getSportCourses(long classRoomId,
			long time) {
		return getManageApi().listSportPrepares(classRoomId, time).map(response -> {
			// A successful response is not enough on its own: missing data or a null array also
			// yields an empty list. Each SportCourseDTO is converted by its own transform, so the
			// sport, special and Meng lists all come out as ManageCourseVO.
			if (response.isSuccess() && response.getData() != null
					&& response.getData().getArray() != null) {
				List<SportCourseDTO> dtos = response.getData()
						.getArray();

				List<ManageCourseVO> vos = new ArrayList<>();
				for (int i = 0; i < dtos.size(); i++) {
					vos.add(dtos.get(i).transform());
				}
				return vos;
			} else {
				return new ArrayList<ManageCourseVO>();
			}
		});
	}

	public static Observable<List<ManageCourseVO>> getSpecialCourses(long classRoomId,
			long time) {
		// Same null checks and per-item transform as getSportCourses, backed by
		// listFeaturePrepares.
		return getManageApi().listFeaturePrepares(classRoomId, time).map(response -> {
			if (response.isSuccess() && response.getData() != null
					&& response.getData().getArray() != null) {
				List<SpecialCourseDTO> dtos = response.getData()
						.getArray();

				List<ManageCourseVO> vos = new ArrayList<>();
				for (int i = 0; i < dtos.size(); i++) {
					vos.add(dtos.get(i).transform());
				}
				return vos;
			} else {
				return new ArrayList<ManageCourseVO>();
			}
		});
	}

	public static Observable<List<ManageCourseVO>> getMengCourses(long classRoomId,
			long time) {
		// Same shape again, backed by listLessonsmPrepares. getExampleCourses routes through this
		// method.
		return getManageApi().listLessonsmPrepares(classRoomId, time).map(response -> {
			if (response.isSuccess() && response.getData() != null
					&& response.getData().getArray() != null) {
				List<MengCourseDTO> dtos = response.getData()
						.getArray();
				List<ManageCourseVO> vos = new ArrayList<>();
				for (int i = 0; i < dtos.size(); i++) {
					vos.add(dtos.get(i).transform());
				}
				return vos;
			} else {
				return new ArrayList<ManageCourseVO>();
			}
		});
	}

	/**
	 * The example plan of a class is its Montessori course plan for the week starting on day.
	 */
	public static Observable<List<ManageCourseVO>> getExampleCourses(long classId, long day) {
		return getMengCourses(classId, day);
	}

	public static Observable<List<RecordMsgBean>> getRecordMessages(
			final PageInfo pageInfo) {
		// Paged like getStudentPlans. PageInfo is refreshed from the server before the messages
		// are returned.
		return getRecordApi()
				.getCommentMessageList(pageInfo.getPageNum(),
						pageInfo.getSize())
				.map(response -> {
					if (response.isSuccess()) {
						StdArrayData<RecordMsgBean> data = response
								.getData();
						if (data != null) {
							fillPageInfo(pageInfo, data);
							List<RecordMsgBean> array = data.getArray();
							if (array != null && !array.isEmpty()) {
								return array;
							} else {
								return new ArrayList<RecordMsgBean>();
							}
						} else {
							return new ArrayList<RecordMsgBean>();
						}
					} else {
						return new ArrayList<RecordMsgBean>();
					}
				});
	}

	public static Observable<Integer> getRecordMsgCount() {
		// The unread count arrives as a string in the bean's value. An unsuccessful response, a
		// null bean or an empty value emits 0. Otherwise the string is parsed, so a value of 7
		// emits 7.
		return getRecordApi().getUnreadCommentCount().map(response -> {
			if (response.isSuccess()) {
				RecordMsgBean bean = response.getData();
				if (bean != null
						&& !TextUtils.isEmpty(bean.getValue())) {
					return Integer.parseInt(bean.getValue());
				} else {
					return 0;
				}
			} else {
				return 0;
			}
		});
	}

	public static Observable<Boolean> updateRecordState(long id) {
		// The response's success flag is emitted directly through a method reference.
		return getRecordApi().likeRecord(id).map(StdResponse::isSuccess);
	}

	public static Observable<List<PersonRecordVO>> getPersonRecords(
			final PageInfo pageInfo, Long studentId, String studentName,
			Long organizeId, String organizeName, Long organizeIds, String personId,
			String personName, Long fromTime, Long toTime) {
		// Unlike getRecordList, every filter is passed exactly as given, nulls included, with no
		// zero-to-null step.
		return getManageApi()
				.listInterviewRecords(pageInfo.getPageNum(),
						pageInfo.getSize(), studentId, studentName, organizeId,
						organizeName, organizeIds, personId, personName, fromTime,
						toTime)
				.map(response -> {
					if (response.isSuccess()
							&& response.getData() != null) {
						// PageInfo is refreshed whenever data is present, even when its array is
						// null, in which case the empty list below follows.
						fillPageInfo(pageInfo, response.getData());
						if (response.getData().getArray() != null) {
							List<InterviewRecordDTO> dtos = response
									.getData().getArray();
							List<PersonRecordVO> vos = new ArrayList<>();
							for (int i = 0; i < dtos.size(); i++) {
								vos.add(dtos.get(i).transform());
							}
							return vos;
						}
					}

					return new ArrayList<PersonRecordVO>();
				});
	}

	public static Observable<List<PersonRecordVO>> getObserveRecords(
			final PageInfo pageInfo, Long studentId, String studentName,
			Long teacherId, String teacherName, Long organizeId, String organizeName,
			String organizeIds, Long fromTime, Long toTime) {
		// Same unwrapping as getPersonRecords, but through listObserveRecords with teacher
		// filters, and each ObserveRecordDTO is transformed into the same PersonRecordVO type.
		return getManageApi()
				.listObserveRecords(pageInfo.getPageNum(),
						pageInfo.getSize(), studentId, studentName, teacherId,
						teacherName, organizeId, organizeName, organizeIds, fromTime,
						toTime)
				.map(response -> {
					if (response.isSuccess()
							&& response.getData() != null) {
						fillPageInfo(pageInfo, response.getData());
						if (response.getData().getArray() != null) {
							List<ObserveRecordDTO> dtos = response.getData()
									.getArray();
							List<PersonRecordVO> vos = new ArrayList<>();
							for (int i = 0; i < dtos.size(); i++) {
								vos.add(dtos.get(i).transform());
							}
							return vos;
						}
					}
					return new ArrayList<PersonRecordVO>();
				});
	}

	public static Observable<List<CourseSignVO>> getCourseSigns(
			long time, long organizeId) {
		// time and organizeId go to getArrangeList. A failure or missing data emits an empty list.
		// Otherwise each CourseSignDTO is transformed in array order.
		return getCheckInApi()
				.getArrangeList(time, organizeId)
				.map(response -> {
					if (response.isSuccess()) {
						StdArrayData<CourseSignDTO> data = response
								.getData();
						if (data == null) {
							return new ArrayList<CourseSignVO>();
						} else {
							List<CourseSignVO> params = new ArrayList<CourseSignVO>();
							List<CourseSignDTO> list = data.getArray();
							for (CourseSignDTO signDTO : list) {
								params.add(signDTO.transform());
							}
							return params;
						}
					} else {
						return new ArrayList<CourseSignVO>();
					}
				});
	}

	public static Observable<CourseSignDetailVO> getCourseSignDetail(long signId) {
		// A failed response emits a blank CourseSignDetailVO. A success emits the transform of the
		// response data.
		return getCheckInApi()
				.getArrangeDetail(signId)
				.map(response -> {
					if (response.isSuccess()) {
						return response.getData().transform();
					} else {
						return new CourseSignDetailVO();
					}
				});
	}

	/**
	 * The sign record ids and each present check object are serialized to JSON strings. Absent check
	 * objects are sent as null, so the server gets only the checks that were filled.
	 */
	public static Observable<Boolean> submitCrmSignCheck(int signStatus,String remarks,
			CrmSignCheckVO morningCheck,CrmSignCheckVO noonCheck,CrmSignCheckVO nightCheck
			,List<Long> crmSignRecordIds,Integer signOut,Long signOutTime) {
		// A new Gson is built per call. The ids list is always serialized, so ids 3 and 5 are sent
		// as the string [3,5].
		Gson gson = new Gson();
		String recordIdsJson = gson.toJson(crmSignRecordIds);
		String morningJson = null;
		String noonJson = null;
		String nightJson = null;
		if(morningCheck != null){
			morningJson = gson.toJson(morningCheck);
		}
		if(noonCheck != null){
			noonJson = gson.toJson(noonCheck);
		}
		if(nightCheck != null){
			nightJson = gson.toJson(nightCheck);
		}
		// The argument order is signStatus, remarks, the three check strings, the ids string, and
		// then signOut and signOutTime, both of which may be null.
		return getCheckInApi().studentSign(signStatus, remarks, morningJson ,noonJson,nightJson,recordIdsJson,signOut, signOutTime).map(
				response -> {
					if (response.isSuccess()) {
						// A successful response maps to true. Any other response maps to false.
						return new Boolean(true);
					} else {
						return new Boolean(false);
					}
				});
	}
	public static Observable<Boolean> submitCheckInIds(List<Long> attenIds) {
		Gson gson = new Gson();
		// The attendance ids are sent as one JSON array string, so ids 1 and 2 become [1,2].
		String ids = gson.toJson(attenIds);
		return getCheckInApi().teacherSign(ids).map(
				response -> {
					if (response.isSuccess()) {
						return new Boolean(true);
					} else {
						return new Boolean(false);
					}
				});

	}

	public static Observable<Boolean> deleteRecord(long recordId) {
		// Only a successful response emits Boolean.TRUE. An unsuccessful one emits Boolean.FALSE.
		return getRecordApi().deleteRecord(recordId).map(
				response -> {
					if (response.isSuccess()) {
						return Boolean.TRUE;
					} else {
						return Boolean.FALSE;
					}
				});
	}
	/**
	 * This calls the API deleteComment on the given id and emits whether the server reported success.
	 */
	public static Observable<Boolean> deleteComment(long eduCommentId) {
		return getRecordApi().deleteComment(eduCommentId).map(
				response -> {
					if (response.isSuccess()) {
						return Boolean.TRUE;
					} else {
						return Boolean.FALSE;
					}
				});
	}

}
