/*
 * Retrofit endpoints for paged book lists, a book's lesson chapters and a book's detail page.
 */
package com.bravitec.HZQG.api2;

import io.reactivex.Observable;

import com.bravitec.HZQG.bean.BaseResult;
import com.bravitec.HZQG.bean.BookChapter;
import com.bravitec.HZQG.bean.BookDetail;
import com.bravitec.HZQG.bean.StudyBook;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface BookApi {
    @FormUrlEncoded
    @POST("book")
    Observable<BaseResult<StudyBook>> getStudyBooks(@Field("page") int page);

    /**
     * Posts to the same book endpoint as getStudyBooks; sub_id is sent under the tag key, along
     * with type and page.
     */
    @FormUrlEncoded
    @POST("book")
    Observable<BaseResult<StudyBook>> getFilteredBooks(@Field("tag") int sub_id, @Field("type") int type, @Field("page") int page);

    @GET("book/lessons/{id}")
    Observable<BaseResult<BookChapter>> getBookChapter(@Path("id") int chapterId);

    /**
     * Retrofit URL-encodes name into the path segment, so a slash in it becomes %2F rather than a
     * new segment.
     */
    @FormUrlEncoded
    @POST("book/{bookName}")
    Observable<BaseResult<BookDetail>> getBookDetail(@Path("bookName") String name, @Field("page") int page);
}
