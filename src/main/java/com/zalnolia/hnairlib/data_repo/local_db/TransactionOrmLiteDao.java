/*
 * Wraps an ormlite Dao so that most single-call reads and writes run between an explicit commit
 * and rollback on the connection bound to the calling thread, and passes every other Dao method
 * straight to the wrapped instance. Each wrapped method obtains the thread connection from the
 * delegate, turns auto-commit off, makes the same call on the delegate, commits, and ends the
 * thread connection in a finally block. On SQLException it rolls back before rethrowing. When no
 * connection is obtained it returns a fixed default (null, 0 or 0L) without touching the database.
 * Query, update and delete builders are patched by reflection so that statements they run come
 * back through this wrapper.
 */
package com.zalnolia.hnairlib.data_repo.local_db;

import androidx.annotation.NonNull;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.CloseableWrappedIterable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.dao.RawRowObjectMapper;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.GenericRowMapper;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.support.DatabaseResults;
import com.j256.ormlite.table.ObjectFactory;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 包装 ormlite 的 dao, 增删改查操作在线程连接上关闭自动提交后执行, 成功则提交, 出现 SQLException 则回滚
 */
public class TransactionOrmLiteDao<T, ID> implements Dao<T, ID> {

    /**
     * The wrapped Dao that performs all real work and supplies every connection; it is assigned
     * only in the constructor, and the wrapper keeps no other state.
     */
    private Dao<T, ID> mDao;

    /**
     * The delegate is held as given and not copied, so any configuration later applied to it, such
     * as the object cache, is seen through this wrapper as well.
     */
    public TransactionOrmLiteDao(@NonNull Dao<T, ID> dao) {
        mDao = dao;
    }

    /**
     * 将 Builder 中的 dao 字段替换为当前对象
     *
     * @param builder 用来被注入的 QueryBuilder, UpdateBuilder 或 DeleteBuilder
     * @return 是否注入成功
     */
    private boolean injectDao(Object builder) {
        // Looks up a field named "dao" declared on the builder's exact runtime class; inherited
        // fields are not searched by getDeclaredField, so the lookup fails if the field lives only
        // in a superclass.
        try {
            Field field = builder.getClass().getDeclaredField("dao");
            // Needed because the field is not public; without it Field.set throws
            // IllegalAccessException and the method falls through to false.
            field.setAccessible(true);
            // Points the builder at this wrapper, so statements the builder later hands back to
            // its dao reach the transactional methods here instead of the raw delegate.
            field.set(builder, this);
            return true;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A failed lookup or assignment is swallowed, leaving the builder bound to the dao it
            // was created with; the three builder factories ignore this return value.
            return false;
        }
    }

    @Override
    public <FT> ForeignCollection<FT> getEmptyForeignCollection(String fieldName) throws SQLException {
        return mDao.getEmptyForeignCollection(fieldName);
    }

    @Override
    public void assignEmptyForeignCollection(T id, String fieldType) throws SQLException {
        mDao.assignEmptyForeignCollection(id, fieldType);
    }

    /**
     * 得到查询 Builder
     */
    @Override
    public QueryBuilder<T, ID> queryBuilder() {
        // The builder is created by the delegate so its table and field metadata come from there;
        // only the dao it reports back to is replaced.
        QueryBuilder<T, ID> builder = mDao.queryBuilder();
        injectDao(builder);
        return builder;
    }

    /**
     * 得到更新 Builder
     */
    @Override
    public UpdateBuilder<T, ID> updateBuilder() {
        // Same pattern as queryBuilder: after injection, executing the built update is meant to
        // land in update(PreparedUpdate) below, inside a commit or rollback.
        UpdateBuilder<T, ID> builder = mDao.updateBuilder();
        injectDao(builder);
        return builder;
    }

    /**
     * 得到删除 Builder
     */
    @Override
    public DeleteBuilder<T, ID> deleteBuilder() {
        // After injection, running the built delete is meant to land in delete(PreparedDelete)
        // below, inside a commit or rollback.
        DeleteBuilder<T, ID> builder = mDao.deleteBuilder();
        injectDao(builder);
        return builder;
    }

    /**
     * 根据 id 查询
     */
    @Override
    public T queryForId(ID id) throws SQLException {
        // Kept outside the try so the catch and finally blocks can see whether a connection was
        // actually obtained before rolling back or releasing it.
        DatabaseConnection connection = null;
        try {
            // ormlite binds this connection to the current thread, so the delegate's queryForId
            // call below runs on it rather than on a fresh pooled connection.
            connection = mDao.startThreadConnection();

            // A null connection means no transaction can be opened; the method then skips the
            // query entirely and returns null, which callers cannot tell apart from "no row with
            // this id".
            if (connection != null) {
                // Turning auto-commit off before the delegate call makes its statements part of
                // one transaction that only the commit below makes permanent.
                mDao.setAutoCommit(connection, false);
                T result = mDao.queryForId(id);
                // Commit happens only after the delegate returns normally; if it throws, control
                // jumps to the catch and nothing from this call is committed.
                mDao.commit(connection);
                return result;
            }

            // Reached only when startThreadConnection returned null.
            return null;
        } catch (SQLException e) {
            // The null check matters because startThreadConnection itself may throw, in which case
            // there is nothing to roll back.
            if (connection != null) {
                // Only SQLException reaches this rollback; a RuntimeException from the delegate
                // skips it and goes straight to the finally block.
                mDao.rollBack(connection);
            }
            // The original exception is rethrown after rollback, so callers still see the failure;
            // if rollBack itself throws, that exception replaces this one.
            throw e;
        } finally {
            // Runs on success, on exception and after the commit, so every connection obtained
            // here is handed back exactly once; auto-commit is not switched back on before
            // release.
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    @Override
    public T queryForSameId(T t) throws SQLException {
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                T result = mDao.queryForSameId(t);
                mDao.commit(connection);
                return result;
            }

            return null;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * Iterators and wrapped iterables are passed through without a transaction, because they keep
     * a cursor open after the method returns; the caller must close them.
     */
    @Override
    public CloseableIterator<T> closeableIterator() {
        return mDao.closeableIterator();
    }

    /**
     * 迭代所有的 items
     *
     * @return 迭代器, 调用方需要关闭
     */
    @Override
    public CloseableIterator<T> iterator() {
        return mDao.iterator();
    }

    /**
     * 迭代所有的 items
     *
     * @return 迭代器, 调用方需要关闭
     */
    @Override
    public CloseableIterator<T> iterator(int resultFlags) {
        return mDao.iterator(resultFlags);
    }

    /**
     * 迭代符合 preparedQuery 的 items
     *
     * @return 迭代器, 调用方需要关闭
     */
    @Override
    public CloseableIterator<T> iterator(PreparedQuery<T> preparedQuery) throws SQLException {
        return mDao.iterator(preparedQuery);
    }

    /**
     * 迭代符合 preparedQuery 的 items
     *
     * @return 迭代器, 调用方需要关闭
     */
    @Override
    public CloseableIterator<T> iterator(PreparedQuery<T> preparedQuery, int resultFlags) throws SQLException {
        return mDao.iterator(preparedQuery, resultFlags);
    }

    @Override
    public CloseableWrappedIterable<T> getWrappedIterable(PreparedQuery<T> pq) {
        return mDao.getWrappedIterable(pq);
    }

    @Override
    public CloseableWrappedIterable<T> getWrappedIterable() {
        return mDao.getWrappedIterable();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void closeLastIterator() throws java.io.IOException {
        // Closes only the iterator the delegate handed out most recently, not every iterator
        // opened through this wrapper.
        mDao.closeLastIterator();
    }

    /**
     * 根据 preparedQuery 查询第一条数据
     */
    @Override
    public T queryForFirst(final PreparedQuery<T> preparedQuery) throws SQLException {
        // Returns null both when no row matches the prepared query and when no connection could be
        // obtained.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                T result = mDao.queryForFirst(preparedQuery);
                mDao.commit(connection);
                return result;
            }

            return null;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * Raw result sets are returned unwrapped and outside any transaction; the GenericRawResults
     * stays open until the caller closes it.
     */
    @Override
    public GenericRawResults<String[]> queryRaw(String query, String... arguments) throws SQLException {
        return mDao.queryRaw(query, arguments);
    }

    /**
     * 根据 query 得到结果, 查询的 query 只能返回唯一的一个结果
     */
    @Override
    public long queryRawValue(String query, String... arguments) throws SQLException {
        // Without a connection this returns 0L, which is indistinguishable from a query whose
        // single value really is 0.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                long result = mDao.queryRawValue(query, arguments);
                mDao.commit(connection);
                return result;
            }

            return 0L;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    @Override
    public <UO> GenericRawResults<UO> queryRaw(String query, RawRowMapper<UO> mapper, String... arguments) throws SQLException {
        return mDao.queryRaw(query, mapper, arguments);
    }

    @Override
    public <UO> GenericRawResults<UO> queryRaw(String query, DataType[] columnTypes, RawRowObjectMapper<UO> mapper, String... arguments) throws SQLException {
        return mDao.queryRaw(query, columnTypes, mapper, arguments);
    }

    @Override
    public GenericRawResults<Object[]> queryRaw(String query, DataType[] columnTypes, String... arguments) throws SQLException {
        return mDao.queryRaw(query, columnTypes, arguments);
    }

    /**
     * 执行更新语句
     *
     * @return 影响的数据条数
     */
    @Override
    public int updateRaw(String statement, String... arguments) throws SQLException {
        // A failing raw update is rolled back in full; for example an UPDATE touching 5 rows that
        // raises SQLException leaves all 5 unchanged.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                int result = mDao.updateRaw(statement, arguments);
                mDao.commit(connection);
                return result;
            }

            return 0;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * 增, 新增数据
     *
     * @return 标识数据库中影响的条数
     */
    @Override
    public int create(T data) throws SQLException {
        // The insert is committed before returning, so the row is visible to other connections
        // once this returns 1; 0 is also returned when no connection was obtained.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                int result = mDao.create(data);
                mDao.commit(connection);
                return result;
            }

            return 0;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * 增, 新增数据 (假如该 dao 没有这条数据, 则在数据库中(此处指的是数据库的一张表)生成的新的一行数据)
     *
     * @return 若该 dao 没有这条数据, 则返回新增的数据, 否则会返回这个已经存在的数据
     */
    @Override
    public T createIfNotExists(T data) throws SQLException {
        // Delegated directly with no commit or rollback around it, so the existence check and the
        // insert are not joined by this wrapper.
        return mDao.createIfNotExists(data);
    }

    /**
     * 新增或更新数据
     *
     * @return 新增或更新的状态
     */
    @Override
    public CreateOrUpdateStatus createOrUpdate(T data) throws SQLException {
        // Also delegated directly; whether the create-or-update path is atomic depends only on the
        // delegate's own connection handling.
        return mDao.createOrUpdate(data);
    }

    /**
     * 更新数据
     *
     * @return 更新的条数
     */
    @Override
    public int update(T data) throws SQLException {
        // The count returned is the delegate's affected-row count, or 0 when no connection was
        // obtained; for example updating a row whose id is absent also yields 0.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                int result = mDao.update(data);
                mDao.commit(connection);
                return result;
            }

            return 0;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * 更新数据的 id
     *
     * @return 更新的条数
     */
    @Override
    public int updateId(T data, ID id) throws SQLException {
        // Changing the primary key runs inside one transaction, so a failure after the row is
        // found leaves the old id in place.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                int result = mDao.updateId(data, id);
                mDao.commit(connection);
                return result;
            }

            return 0;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * 更新 (UpdateBuilder 中使用)
     *
     * @return 表示数据库中更新了多少条数据
     */
    @Override
    public int update(PreparedUpdate<T> preparedUpdate) throws SQLException {
        // This overload is what a builder from updateBuilder is meant to reach once its dao field
        // is replaced, which puts builder-driven updates under the same commit and rollback.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                int result = mDao.update(preparedUpdate);
                mDao.commit(connection);
                return result;
            }

            return 0;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * 刷新, 和数据库中同步(数据库和内存中的数据不同)
     *
     * @return 返回影响的数据条数
     */
    @Override
    public int refresh(T data) throws SQLException {
        // Reloading the instance's fields from its row is wrapped like a write even though it only
        // reads; 0 is returned without touching the instance when no connection is obtained.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                int result = mDao.refresh(data);
                mDao.commit(connection);
                return result;
            }

            return 0;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * 删, 删除数据
     *
     * @return 返回删除了多少条数据
     */
    @Override
    public int delete(T data) throws SQLException {
        // Deletes the row for this instance's id within one transaction; the result is 0 when no
        // row matched or when no connection was obtained.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                int result = mDao.delete(data);
                mDao.commit(connection);
                return result;
            }
            return 0;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * 批量删除
     */
    @Override
    public int delete(Collection<T> datas) throws SQLException {
        // The whole collection is deleted in one transaction: with three items where the third
        // raises SQLException, the rollback restores the first two as well before the exception is
        // rethrown.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                int result = mDao.delete(datas);
                mDao.commit(connection);
                return result;
            }

            return 0;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * 查, 根据提供的实例(T)的不为空的字段查询
     *
     * @param matchObj 根据 matchObj 不为空的字段去数据库中查找
     * @return 匹配的数据列表
     */
    @Override
    public List<T> queryForMatching(T matchObj) throws SQLException {
        // The delegate builds the match from the template's field values; the list is fully loaded
        // before commit, and null rather than an empty list is returned when no connection is
        // obtained.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                List<T> result = mDao.queryForMatching(matchObj);
                mDao.commit(connection);
                return result;
            }

            return null;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * 根据模板实例（T）不为空的字段查询, 字段值作为参数传入
     *
     * @param matchObj 根据 matchObj 不为空的字段去数据库中查找
     * @return 匹配的数据列表
     */
    @Override
    public List<T> queryForMatchingArgs(T matchObj) throws SQLException {
        // Same as queryForMatching, except the delegate passes field values as statement
        // arguments; null again signals that no connection was obtained.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                List<T> result = mDao.queryForMatchingArgs(matchObj);
                mDao.commit(connection);
                return result;
            }

            return null;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * 查询字段 fieldName 等于 value 的数据
     *
     * @return 符合条件的数据列表
     */
    @Override
    public List<T> queryForEq(String fieldName, Object value) throws SQLException {
        // The equality query runs and fully loads before commit; a null return means no
        // connection, while no matching rows produce a list from the delegate.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                List<T> result = mDao.queryForEq(fieldName, value);
                mDao.commit(connection);
                return result;
            }

            return null;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<T> queryForFieldValues(Map<String, Object> fieldValues) throws SQLException {
        // Each map entry becomes a column-equals-value condition in the delegate; the wrapper adds
        // only the transaction and the null-on-no-connection return.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                List<T> result = mDao.queryForFieldValues(fieldValues);
                mDao.commit(connection);
                return result;
            }

            return null;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<T> queryForFieldValuesArgs(Map<String, Object> fieldValues) throws SQLException {
        // Argument-binding variant of queryForFieldValues, wrapped the same way.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                List<T> result = mDao.queryForFieldValuesArgs(fieldValues);
                mDao.commit(connection);
                return result;
            }

            return null;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * 得到所有的数据
     *
     * @return 列表中的数据, 没有得到连接时为 null
     */
    @Override
    public List<T> queryForAll() throws SQLException {
        // Loads every row into memory inside the transaction; large tables are read in one go
        // because the list is complete before commit is called.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                List<T> result = mDao.queryForAll();
                mDao.commit(connection);
                return result;
            }

            return null;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * 得到表中数据的条数
     *
     * @return 数据的条数
     */
    @Override
    public long countOf() throws SQLException {
        // A 0 here can mean an empty table or a missing connection; the wrapper gives no way to
        // tell them apart.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                long result = mDao.countOf();
                mDao.commit(connection);
                return result;
            }

            return 0;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * 根据 query 得到符合条件的数据条数
     */
    @Override
    public long countOf(PreparedQuery<T> query) throws SQLException {
        // Counts rows matching the prepared query inside a transaction, falling back to 0 when no
        // connection was obtained.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                long result = mDao.countOf(query);
                mDao.commit(connection);
                return result;
            }

            return 0;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * 根据 query 来得到符合条件的 result
     */
    @Override
    public List<T> query(PreparedQuery<T> preparedQuery) throws SQLException {
        // A builder from queryBuilder is meant to reach this method once its dao field is
        // replaced; null is returned on a missing connection, whereas an empty result comes back
        // as a list.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                List<T> result = mDao.query(preparedQuery);
                mDao.commit(connection);
                return result;
            }

            return null;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * 根据 id 删除数据
     *
     * @return 返回删除的数据条数
     */
    @Override
    public int deleteById(ID id) throws SQLException {
        // Deletes at most the rows with this id and commits; 0 when nothing matched or no
        // connection was obtained.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                int result = mDao.deleteById(id);
                mDao.commit(connection);
                return result;
            }

            return 0;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * 根据 id 集合删除数据
     *
     * @return 返回删除的数据条数
     */
    @Override
    public int deleteIds(Collection<ID> ids) throws SQLException {
        // All ids are removed in one transaction, so a SQLException partway through rolls back
        // deletions already made for earlier ids.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                int result = mDao.deleteIds(ids);
                mDao.commit(connection);
                return result;
            }

            return 0;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * 判断 id 是否在数据库中存在
     */
    @Override
    public boolean idExists(ID id) throws SQLException {
        // Delegated directly with no transaction.
        return mDao.idExists(id);
    }

    /**
     * 根据 preparedDelete 删除数据
     *
     * @param preparedDelete 通过 deleteBuilder 得到
     * @return 返回删除的数目
     */
    @Override
    public int delete(PreparedDelete<T> preparedDelete) throws SQLException {
        // Intended target of a builder from deleteBuilder after injection; the delete runs inside
        // the same commit or rollback as the other wrapped writes.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                int result = mDao.delete(preparedDelete);
                mDao.commit(connection);
                return result;
            }

            return 0;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * Extract and return the id field from a data object.
     */
    @Override
    public ID extractId(T data) throws SQLException {
        // This group of metadata, cache and mapping methods is passed through unchanged; none of
        // them opens a thread connection or touches auto-commit here.
        return mDao.extractId(data);
    }

    /**
     * Return the class associated with this DAO.
     */
    @Override
    public Class<T> getDataClass() {
        return mDao.getDataClass();
    }

    /**
     * Return the field type for another class that is connected to this DAO class.
     */
    @Override
    public FieldType findForeignFieldType(Class<?> clazz) {
        return mDao.findForeignFieldType(clazz);
    }

    /**
     * Return whether the table of this DAO exists.
     */
    @Override
    public boolean isTableExists() throws SQLException {
        return mDao.isTableExists();
    }

    /**
     * Return whether this DAO is updatable.
     */
    @Override
    public boolean isUpdatable() {
        return mDao.isUpdatable();
    }

    /**
     * Return the ConnectionSource associated with this DAO.
     */
    @Override
    public ConnectionSource getConnectionSource() {
        return mDao.getConnectionSource();
    }

    /**
     * Return the object cache of this DAO.
     */
    @Override
    public ObjectCache getObjectCache() {
        return mDao.getObjectCache();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setObjectCache(ObjectCache objectCache) throws SQLException {
        // Cache settings are applied to the delegate itself, so they affect both this wrapper and
        // any other holder of the same delegate.
        mDao.setObjectCache(objectCache);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setObjectCache(boolean enabled) throws SQLException {
        mDao.setObjectCache(enabled);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clearObjectCache() {
        mDao.clearObjectCache();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GenericRowMapper<T> getSelectStarRowMapper() throws SQLException {
        return mDao.getSelectStarRowMapper();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public T mapSelectStarRow(DatabaseResults results) throws SQLException {
        return mDao.mapSelectStarRow(results);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RawRowMapper<T> getRawRowMapper() {
        return mDao.getRawRowMapper();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean objectsEqual(T data1, T data2) throws SQLException {
        return mDao.objectsEqual(data1, data2);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String objectToString(T data) {
        return mDao.objectToString(data);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int executeRawNoArgs(String statement) throws SQLException {
        // A raw statement without arguments, including DDL, is wrapped in a transaction; 0 is
        // returned when no connection is obtained.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                int result = mDao.executeRawNoArgs(statement);
                mDao.commit(connection);
                return result;
            }

            return 0;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int executeRaw(String statement, String... arguments) throws SQLException {
        // Same as executeRawNoArgs but with bound arguments; a SQLException rolls back whatever
        // the statement changed before it is rethrown.
        DatabaseConnection connection = null;
        try {
            connection = mDao.startThreadConnection();

            if (connection != null) {
                mDao.setAutoCommit(connection, false);
                int result = mDao.executeRaw(statement, arguments);
                mDao.commit(connection);
                return result;
            }

            return 0;
        } catch (SQLException e) {
            if (connection != null) {
                mDao.rollBack(connection);
            }
            throw e;
        } finally {
            if (connection != null) {
                mDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * 批量执行 callable 中的任务
     *
     * @param callable 要执行的批量任务
     * @return callable 的返回值
     */
    @Override
    public <CT> CT callBatchTasks(Callable<CT> callable) throws Exception {
        // Delegated unchanged, so batch work gets only the delegate's own batch handling; calls
        // made inside the callable on this wrapper still run their own per-call commits.
        return mDao.callBatchTasks(callable);
    }

    /**
     * 开始一个线程的 sql 连接
     */
    @Override
    public DatabaseConnection startThreadConnection() throws SQLException {
        // Passed through so callers can manage a transaction spanning several calls; the wrapped
        // methods above obtain their connection from the delegate directly, not through this
        // method.
        return mDao.startThreadConnection();
    }

    /**
     * 关闭一个线程的 sql 连接
     *
     * @param connection 由 {@link #startThreadConnection()} 得到的连接
     */
    @Override
    public void endThreadConnection(DatabaseConnection connection) throws SQLException {
        mDao.endThreadConnection(connection);
    }

    /**
     * 设置 sql 连接是否自动提交
     */
    @Override
    public void setAutoCommit(DatabaseConnection connection, boolean autoCommit) throws SQLException {
        // Takes an explicit connection obtained from startThreadConnection; the boolean-only
        // overload below finds one itself.
        mDao.setAutoCommit(connection, autoCommit);
    }

    /**
     * Obtains the thread connection, changes its auto-commit flag and ends it again in finally, so
     * the setting applies to whatever connection the delegate binds for this thread at that
     * moment.
     */
    public void setAutoCommit(boolean autoCommit) throws SQLException {
        DatabaseConnection connection = startThreadConnection();
        try {
            mDao.setAutoCommit(connection, autoCommit);
        } finally {
            endThreadConnection(connection);
        }
    }

    /**
     * 查看当前 sql 自动提交是否开启
     */
    @Override
    public boolean isAutoCommit(DatabaseConnection connection) throws SQLException {
        return mDao.isAutoCommit(connection);
    }

    /**
     * Opens and ends a thread connection around the single check; the answer reflects that
     * connection's state at the time of the call.
     */
    public boolean isAutoCommit() throws SQLException {
        DatabaseConnection connection = startThreadConnection();
        try {
            return mDao.isAutoCommit(connection);
        } finally {
            endThreadConnection(connection);
        }
    }

    /**
     * 提交当前的 sql 语句
     *
     * @param connection 当前由 {@link #startThreadConnection()} 开启的 sql 连接.
     */
    @Override
    public void commit(DatabaseConnection connection) throws SQLException {
        // Meant for callers driving their own transaction with startThreadConnection and
        // setAutoCommit; the wrapped methods commit on their own.
        mDao.commit(connection);
    }

    /**
     * 回滚事务
     *
     * @param connection 当前由 {@link #startThreadConnection()} 开启的 sql 连接.
     */
    @Override
    public void rollBack(DatabaseConnection connection) throws SQLException {
        // Counterpart to commit for manually managed transactions; it undoes only work not yet
        // committed on that connection.
        mDao.rollBack(connection);
    }

    /**
     * Sets a custom object factory for the class. This will be called to create new instances of the class for the
     * query methods.
     *
     * @param objectFactory {@link com.j256.ormlite.table.ObjectFactory} object that creates new instances of the class.
     */
    @Override
    public void setObjectFactory(ObjectFactory<T> objectFactory) {
        mDao.setObjectFactory(objectFactory);
    }

    /**
     * Observer registration goes to the delegate, so observers see changes made through the
     * delegate, whether they come through this wrapper or not.
     */
    @Override
    public void registerObserver(DaoObserver observer) {
        mDao.registerObserver(observer);
    }

    @Override
    public void unregisterObserver(DaoObserver observer) {
        mDao.unregisterObserver(observer);
    }

    @Override
    public String getTableName() {
        return mDao.getTableName();
    }

    /**
     * Notification is left to the delegate; the wrapper does not call this after its own commits.
     */
    @Override
    public void notifyChanges() {
        mDao.notifyChanges();
    }

    /**
     * Passed through without a transaction, like the other queryRaw overloads; the returned
     * results must be closed by the caller.
     */
    @Override
    public <UO> GenericRawResults<UO> queryRaw(String query, com.j256.ormlite.dao.DatabaseResultsMapper<UO> mapper, String... arguments) throws SQLException {
        return mDao.queryRaw(query, mapper, arguments);
    }

    /**
     * Bulk insert is delegated directly and is not wrapped in this class's commit or rollback,
     * unlike the single-item create above.
     */
    @Override
    public int create(Collection<T> datas) throws SQLException {
        return mDao.create(datas);
    }

}
