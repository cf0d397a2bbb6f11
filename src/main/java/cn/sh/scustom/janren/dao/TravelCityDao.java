/*
 * Maps TravelCity objects to rows of the TRAVEL_CITY SQLite table through greenDAO's AbstractDao,
 * with the city name string as the primary key. The static createTable builds the three-column
 * table and fills it with a fixed list of city rows, and dropTable removes it; both take the
 * database directly, so they can run before any DAO instance exists. On writes, the base class
 * hands a prepared statement to bindValues, which binds name, code and pinyin to positions 1 to 3.
 * On reads, readEntity and readKey take the same fields from cursor columns offset, offset+1 and
 * offset+2. The column order in CREATE TABLE, the Properties ordinals and these bind and read
 * positions must stay in step, and getAllTravelCity returns every row through an unfiltered query.
 */
package cn.sh.scustom.janren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/** 
 * DAO for table "TRAVEL_CITY".
*/
public class TravelCityDao extends AbstractDao<TravelCity, String> {

    /**
     * The bare table name; createTable, the seed INSERTs and dropTable spell the same name inline,
     * quoted, so renaming the table means changing each of those strings as well as this constant.
     */
    public static final String TABLENAME = "TRAVEL_CITY";

    /**
     * Properties of entity TravelCity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
    	/**
    	 * Ordinal 0 and the true flag make name the primary key property. Ordinal 0 lines up with
    	 * cursor column offset+0 in readKey and readEntity and with bind position 1 in bindValues.
    	 * Conditions built from Properties.Name compare against the NAME column, which holds
    	 * unique values, so an equality match on it returns at most one row.
    	 */
    	public final static Property Name = new Property(0, String.class, "name", true, "NAME");
    	/**
    	 * Ordinal 1 maps code to the CODE column, read from offset+1 and bound at position 2. It
    	 * is not a key, so the schema lets it be null and does not require it to be unique.
    	 */
    	public final static Property Code = new Property(1, String.class, "code", false, "CODE");
    	/**
    	 * Ordinal 2 maps pinyin to PINYIN, read from offset+2 and bound at position 3. Values
    	 * repeat across rows: both 三明 and 厦门 are seeded with 'sm'. A query with an equality
    	 * condition on this property can therefore return several cities and should be read as a
    	 * list, not a single result.
    	 */
    	public final static Property Pinyin = new Property(2, String.class, "pinyin", false, "PINYIN");
    };


    public TravelCityDao(DaoConfig config) {
        // Builds the DAO from the config alone, with no session passed to the base class; the
        // config supplies the table and column metadata that AbstractDao works from.
        super(config);
    }
    
    public TravelCityDao(DaoConfig config, DaoSession daoSession) {
        // The session form passes the owning DaoSession to the base class together with the
        // config, so this DAO is tied to that session.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the prefix turns the CREATE into a no-op when the table is already
        // there. With false, an existing table makes execSQL throw before any seed row is written.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME is TEXT PRIMARY KEY NOT NULL, so the key is the city name itself rather than an
        // integer rowid alias. A second row with the same name, or a row with a null name, is
        // rejected by SQLite. CODE and PINYIN are plain nullable TEXT. The order of these three
        // columns fixes the positions that bindValues and both readEntity methods depend on.
        db.execSQL("CREATE TABLE " + constraint + "'TRAVEL_CITY' (" + //
                "'NAME' TEXT PRIMARY KEY NOT NULL ," + // 0: name
                "'CODE' TEXT," + // 1: code
                "'PINYIN' TEXT);"); // 2: pinyin
        // Seeding begins here with one INSERT per city, 373 statements in all, so a freshly
        // created table holds 373 rows. These statements run even when the CREATE above was
        // skipped because the table existed. They assume no row with the same NAME is present: a
        // repeated name breaks the primary key, execSQL throws SQLException, and every INSERT
        // after the failing one is not run. The backticked lowercase column names still match
        // NAME, CODE and PINYIN because SQLite compares identifiers without regard to case.
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('七台河', '001023009', 'qth')");
        // The city names are non-ASCII characters written directly inside the SQL string. SQLite
        // stores them as Unicode TEXT, and cursor.getString in readEntity returns the same
        // characters.
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('万宁', '001046008', 'wn')");
        // Values are SQL string literals, not bound parameters. A new name, code or pinyin
        // containing a single quote has to be written with the quote doubled, or the statement
        // fails to parse and execSQL throws.
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('三亚', '001046002', 'sy')");
        // 三明 is stored with 'sm', and 厦门 further down uses the same pinyin. Both rows are accepted
        // because only NAME carries a uniqueness rule.
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('三明', '001035004', 'sm')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('三沙', '001046003', 'ss')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('三门峡', '001041012', 'smx')");
        // Codes are quoted, so the TEXT column keeps them exactly as written, leading zeros
        // included. Written unquoted, 001031000 would be parsed as the integer 1031000 and stored
        // as that shorter text.
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('上海', '001031000', 'sh')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('上饶', '001036011', 'sr')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('东城', '001011001', 'dc')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('东方', '001046009', 'df')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('东莞', '001044019', 'dg')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('东营', '001037005', 'dy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('中卫', '001064005', 'zw')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('中山', '001044020', 'zs')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('丰台', '001011006', 'ft')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('临夏', '001062029', 'lx')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('临汾', '001014010', 'lf')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('临沂', '001037013', 'ly')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('临沧', '001053035', 'lc')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('丹东', '001021006', 'dd')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('丽水', '001033011', 'ls')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('丽江', '001053032', 'lj')");
        // Pinyin strings differ in length, from two letters here and elsewhere up to ten in the 恩施
        // row. A SQLite TEXT column sets no length limit, so none of them is cut short.
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('乌兰察布盟', '001015026', 'wlcbm')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('乌海', '001015003', 'wh')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('乌鲁木齐', '001065001', 'wlmq')");
        // 乐山 gets 'ls', and so do 丽水, 凉山 and 拉萨. A lookup on PINYIN = 'ls' therefore returns four
        // rows; only the name identifies one city.
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('乐山', '001051011', 'ls')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('九江', '001036004', 'jj')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('云浮', '001044053', 'yf')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('五指山', '001046004', 'wzs')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('亳州', '001034016', 'bz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('仙桃', '001042029', 'xt')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('伊春', '001023007', 'yc')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('伊犁', '001065040', 'yl')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('佛山', '001044006', 'fs')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('佳木斯', '001023008', 'jms')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('保定', '001013006', 'bd')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('保山', '001053005', 'bs')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('信阳', '001041015', 'xy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('儋州', '001046006', 'dz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('克孜勒苏', '001065030', 'kzls')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('克拉玛依', '001065002', 'klmy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('六安', '001034015', 'la')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('六盘水', '001052002', 'lps')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('兰州', '001062001', 'lzs')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('兴安盟', '001015022', 'xam')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('内江', '001051010', 'nj')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('凉山', '001051034', 'ls')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('包头', '001015002', 'bt')");
        // 北京 shares 'bj' with 宝鸡 and 毕节. Code that shows search results by pinyin has to handle
        // several matches for one input.
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('北京', '001011000', 'bj')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('北海', '001045005', 'bh')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('十堰', '001042003', 'sy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('南京', '001032001', 'nj')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('南充', '001051013', 'nc')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('南宁', '001045001', 'nn')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('南川', '001050084', 'ncs')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('南平', '001035007', 'np')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('南昌', '001036001', 'nc')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('南通', '001032006', 'nt')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('南阳', '001041013', 'ny')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('博尔塔拉', '001065027', 'betl')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('厦门', '001035002', 'sm')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('双鸭山', '001023005', 'sys')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('台州', '001033010', 'tz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('合川', '001050082', 'hcs')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('合肥', '001034001', 'hf')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('吉安', '001036008', 'ja')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('吉林', '001022002', 'jl')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('吐鲁番', '001065021', 'tlf')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('吕梁', '001014023', 'll')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('吴忠', '001064003', 'wz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('周口', '001041016', 'zk')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('呼伦贝尔', '001015007', 'hlbe')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('呼和浩特', '001015001', 'hhht')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('和田', '001065032', 'ht')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('咸宁', '001042012', 'xn')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('咸阳', '001061004', 'xy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('哈密', '001065022', 'hm')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('哈尔滨', '001023001', 'heb')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('唐山', '001013002', 'ts')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('商丘', '001041014', 'sq')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('商洛', '001061010', 'sl')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('喀什', '001065031', 'ks')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('嘉兴', '001033004', 'jx')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('嘉峪关', '001062002', 'jyg')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('四平', '001022003', 'sp')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('固原', '001064004', 'gy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('塔城', '001065042', 'tc')");
        // 大兴 and 大兴安岭 are separate keys even though one name begins with the other. An equality
        // match on NAME for 大兴 finds only the first row, while a prefix LIKE on NAME would match
        // both.
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('大兴', '001011015', 'dx')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('大兴安岭', '001023027', 'dxal')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('大同', '001014002', 'dt')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('大庆', '001023006', 'dq')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('大理', '001053029', 'dl')");
        // 大连 follows 大理 with the same pinyin 'dl'. Both inserts succeed because their NAME values
        // differ.
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('大连', '001021002', 'dl')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('天水', '001062005', 'ts')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('天津', '001012000', 'tj')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('天门', '001042031', 'tm')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('太原', '001014001', 'ty')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('威海', '001037010', 'wh')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('娄底', '001043013', 'ld')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('孝感', '001042009', 'xg')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('宁德', '001035009', 'nd')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('宁波', '001033002', 'nb')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('安庆', '001034008', 'aq')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('安康', '001061009', 'ak')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('安阳', '001041005', 'ay')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('安顺', '001052004', 'as')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('定西', '001062024', 'dx')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('宜宾', '001051015', 'yb')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('宜昌', '001042005', 'yc')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('宜春', '001036009', 'yc')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('宝鸡', '001061003', 'bj')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('宣城', '001034018', 'xc')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('宣武', '001011004', 'xw')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('宿州', '001034013', 'sz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('宿迁', '001032013', 'sq')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('密云', '001011028', 'my')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('山南', '001054022', 'sn')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('岳阳', '001043006', 'yy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('崇左', '001045014', 'cz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('崇文', '001011003', 'cw')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('巢湖', '001034014', 'ch')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('巴中', '001051019', 'bz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('巴彦淖尔盟', '001015028', 'bynem')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('巴音郭楞', '001065028', 'bygl')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('常州', '001032004', 'cz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('常德', '001043007', 'cd')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('平凉', '001062008', 'pl')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('平谷', '001011017', 'pg')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('平顶山', '001041004', 'pds')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('广元', '001051008', 'gy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('广安', '001051016', 'ga')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('广州', '001044001', 'gz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('庆阳', '001062010', 'qy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('廊坊', '001013010', 'lf')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('延安', '001061006', 'ya')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('延庆', '001011029', 'yq')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('延边朝鲜族自治州', '001022024', 'ybcxzzzz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('开封', '001041002', 'kf')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('张家口', '001013007', 'zjk')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('张家界', '001043008', 'zjj')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('张掖', '001062007', 'zy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('徐州', '001032003', 'xz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('德宏', '001053031', 'dh')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('德州', '001037014', 'dz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('德阳', '001051006', 'dy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('忻州', '001014009', 'xz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('怀化', '001043012', 'hh')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('怀柔', '001011016', 'hr')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('怒江', '001053033', 'nj')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('思茅', '001053027', 'sm')");
        // This row holds the longest pinyin in the list, 'estjzmzzzz', ten letters. Any display or
        // matching logic built on these values has to allow strings of that length.
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('恩施土家族苗族自治州', '001042028', 'estjzmzzzz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('惠州', '001044013', 'hz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('成都', '001051001', 'cd')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('房山', '001011011', 'fs')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('扬州', '001032010', 'yz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('承德', '001013008', 'cd')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('抚州', '001036010', 'fz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('抚顺', '001021004', 'fs')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('拉萨', '001054001', 'ls')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('揭阳', '001044052', 'jy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('攀枝花', '001051004', 'pzh')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('文山', '001053026', 'ws')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('文昌', '001046007', 'wc')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('新乡', '001041007', 'xx')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('新余', '001036005', 'xy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('无锡', '001032002', 'wx')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('日喀则', '001054023', 'rkz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('日照', '001037011', 'rz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('昆明', '001053001', 'km')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('昌吉', '001065023', 'cj')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('昌平', '001011014', 'cp')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('昌都', '001054021', 'cd')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('昭通', '001053006', 'zt')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('晋中', '001014007', 'jz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('晋城', '001014005', 'jc')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('景德镇', '001036002', 'jdz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('曲靖', '001053003', 'qj')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('朔州', '001014006', 'sz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('朝阳', '001021013', 'cy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('本溪', '001021005', 'bx')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('来宾', '001045013', 'lb')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('杭州', '001033001', 'hz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('松原', '001022007', 'sy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('林芝', '001054026', 'lz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('果洛', '001063026', 'gl')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('枣庄', '001037004', 'zz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('柳州', '001045022', 'lz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('株洲', '001043002', 'zz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('桂林', '001045003', 'gl')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('梅州', '001044014', 'mz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('梧州', '001045004', 'wz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('楚雄', '001053023', 'cx')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('榆林', '001061008', 'yl')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('武威', '001062006', 'ww')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('武汉', '001042001', 'wh')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('毕节', '001052024', 'bj')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('永州', '001043011', 'yz')");
        // 氹仔 shares 'dz' with 儋州, 德州 and 达州, so four rows carry this pinyin.
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('氹仔', '001082007', 'dz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('汉中', '001061007', 'hz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('汕头', '001044005', 'st')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('汕尾', '001044015', 'sw')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('江门', '001044007', 'jm')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('池州', '001034017', 'cz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('沈阳', '001021001', 'sy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('沧州', '001013009', 'cz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('河池', '001045012', 'hc')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('河源', '001044016', 'hy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('泉州', '001035005', 'qz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('泰安', '001037009', 'ta')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('泰州', '001032012', 'tz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('泸州', '001051005', 'lz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('洛阳', '001041003', 'ly')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('济南', '001037001', 'jn')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('济宁', '001037008', 'jn')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('济源', '001041018', 'jy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('海东', '001063021', 'hd')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('海北', '001063022', 'hb')");
        // 海南 shares 'hn' with 淮南 and 黄南. A PINYIN match for 'hn' returns three cities.
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('海南', '001063025', 'hn')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('海口', '001046001', 'hk')");
        // 海淀 has 'hd', as do 海东 and 邯郸.
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('海淀', '001011008', 'hd')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('海西', '001063028', 'hx')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('淄博', '001037003', 'zb')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('淮北', '001034006', 'hb')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('淮南', '001034004', 'hn')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('淮安', '001032008', 'ha')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('深圳', '001044003', 'sz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('清远', '001044018', 'qy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('温州', '001033003', 'wz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('渭南', '001061005', 'wn')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('湖州', '001033005', 'hz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('湘潭', '001043003', 'xt')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('湘西土家族苗族自治州', '001043031', 'xxtjzmzzzz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('湛江', '001044008', 'zj')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('滁州', '001034011', 'cz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('滨州', '001037016', 'bz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('漯河', '001041011', 'lh')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('漳州', '001035006', 'zz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('潍坊', '001037007', 'wf')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('潜江', '001042030', 'qj')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('潮州', '001044051', 'cz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('澳门', '001082000', 'am')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('濮阳', '001041009', 'py')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('烟台', '001037006', 'yt')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('焦作', '001041008', 'jz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('牡丹江', '001023010', 'mdj')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('玉林', '001045009', 'yl')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('玉树', '001063027', 'ys')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('玉溪', '001053004', 'yx')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('珠海', '001044004', 'zh')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('琼海', '001046005', 'qh')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('甘南', '001062030', 'gn')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('甘孜', '001051033', 'gz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('白城', '001022008', 'bc')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('白山', '001022006', 'bs')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('白银', '001062004', 'by')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('百色', '001045010', 'bs')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('益阳', '001043009', 'yy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('盐城', '001032009', 'yc')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('盘锦', '001021011', 'pj')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('眉山', '001051014', 'ms')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('石嘴山', '001064002', 'szs')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('石家庄', '001013001', 'sjz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('石景山', '001011007', 'sjs')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('石河子', '001065044', 'shz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('神农架', '001042032', 'snj')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('福州', '001035001', 'fz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('秦皇岛', '001013003', 'qhd')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('红河', '001053025', 'hh')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('绍兴', '001033006', 'sx')");
        // 绥化 is seeded with 'sh', the same pinyin as 上海 near the top of the list.
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('绥化', '001023012', 'sh')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('绵阳', '001051007', 'my')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('聊城', '001037015', 'lc')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('肇庆', '001044012', 'zq')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('自贡', '001051003', 'zg')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('舟山', '001033009', 'zs')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('芜湖', '001034002', 'wh')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('苏州', '001032005', 'sz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('茂名', '001044009', 'mm')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('荆州', '001042010', 'jz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('荆门', '001042008', 'jm')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('莆田', '001035003', 'pt')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('莱芜', '001037012', 'lw')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('菏泽', '001037017', 'hz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('萍乡', '001036003', 'px')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('营口', '001021008', 'yk')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('葫芦岛', '001021014', 'hld')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('蚌埠', '001034003', 'bb')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('衡水', '001013011', 'hs')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('衡阳', '001043004', 'hy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('衢州', '001033008', 'qz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('襄阳', '001042006', 'xy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('西双版纳', '001053028', 'xsbn')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('西城', '001011002', 'xc')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('西宁', '001063001', 'xn')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('西安', '001061001', 'xa')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('许昌', '001041010', 'xc')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('贵港', '001045008', 'gg')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('贵阳', '001052001', 'gy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('贺州', '001045011', 'hz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('资阳', '001051020', 'zy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('赣州', '001036007', 'gz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('赤峰', '001015004', 'cf')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('路环', '001082008', 'lh')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('辽源', '001022004', 'ly')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('辽阳', '001021010', 'ly')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('达州', '001051017', 'dz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('运城', '001014008', 'yc')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('连云港', '001032007', 'lyg')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('迪庆', '001053034', 'dq')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('通化', '001022005', 'th')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('通州', '001011012', 'tz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('通辽', '001015005', 'tl')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('遂宁', '001051009', 'sn')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('遵义', '001052003', 'zy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('邢台', '001013005', 'xt')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('那曲', '001054024', 'nq')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('邯郸', '001013004', 'hd')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('邵阳', '001043005', 'sy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('郑州', '001041001', 'zz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('郴州', '001043010', 'cz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('鄂尔多斯', '001015006', 'eeds')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('鄂州', '001042007', 'ez')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('酒泉', '001062009', 'jq')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('重庆', '001050000', 'cq')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('金华', '001033007', 'jh')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('金昌', '001062003', 'jc')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('钦州', '001045007', 'qz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('铁岭', '001021012', 'tl')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('铜仁', '001052022', 'tr')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('铜川', '001061002', 'tc')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('铜陵', '001034007', 'tl')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('银川', '001064001', 'yc')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('锡林郭勒盟', '001015025', 'xlglm')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('锦州', '001021007', 'jz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('镇江', '001032011', 'zj')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('长春', '001022001', 'zc')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('长沙', '001043001', 'zs')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('长治', '001014004', 'zz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('门头沟', '001011009', 'mtg')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('阜新', '001021009', 'fx')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('阜阳', '001034012', 'fy')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('防城港', '001045006', 'fcg')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('阳江', '001044017', 'yj')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('阳泉', '001014003', 'yq')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('阿克苏', '001065029', 'aks')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('阿勒泰', '001065043', 'alt')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('阿坝', '001051032', 'ab')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('阿拉善盟', '001015029', 'alsm')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('阿里', '001054025', 'al')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('陇南', '001062026', 'ln')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('随州', '001042013', 'sz')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('雅安', '001051018', 'ya')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('青岛', '001037002', 'qd')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('鞍山', '001021003', 'as')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('韶关', '001044002', 'sg')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('顺义', '001011013', 'sy')");
        // 香港 carries 'xg', the same value as 孝感.
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('香港', '001081000', 'xg')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('马鞍山', '001034005', 'mas')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('驻马店', '001041017', 'zmd')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('鸡西', '001023003', 'jx')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('鹤壁', '001041006', 'hb')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('鹤岗', '001023004', 'hg')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('鹰潭', '001036006', 'yt')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('黄冈', '001042011', 'hg')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('黄南', '001063023', 'hn')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('黄山', '001034010', 'hs')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('黄石', '001042002', 'hs')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('黑河', '001023011', 'hh')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('黔东南', '001052026', 'qdn')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('黔南', '001052027', 'qn')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('黔西南', '001052023', 'qxn')");
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('齐齐哈尔', '001023002', 'qqhe')");
        // This is the last seed row. A city added to the list must use a name not already present,
        // or the primary key makes createTable throw partway through and leaves the later rows
        // out.
        db.execSQL("INSERT INTO `TRAVEL_CITY` (`name`, `code`, `pinyin`) VALUES ('龙岩', '001035008', 'ly')");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS so that a missing table is not an error; without it, dropping a
        // missing table makes execSQL throw. Dropping also discards the seeded rows, and only a
        // new createTable call puts them back.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TRAVEL_CITY'";
        // Runs the single statement; on invalid SQL the Android call throws SQLException instead
        // of returning a status.
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TravelCity entity) {
        // Sets every placeholder back to NULL first. A compiled statement can be reused for many
        // entities, so without this step a null field would keep the previous entity's value
        // instead of being written as NULL.
        stmt.clearBindings();
 
        // If the name is null, position 1 stays NULL after clearBindings. The NOT NULL primary key
        // then makes SQLite reject the insert.
        String name = entity.getName();
        if (name != null) {
            // Bind positions start at 1 while cursor columns start at 0, so each bind position is
            // the property ordinal plus one. NAME, ordinal 0, binds at 1.
            stmt.bindString(1, name);
        }
 
        // CODE, ordinal 1, binds at position 2. A null code is skipped and stays NULL, which the
        // schema allows.
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        // PINYIN, ordinal 2, binds at position 3, the last of the three placeholders. It follows
        // the CREATE TABLE column order.
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(3, pinyin);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is in the first of the entity's columns. The offset lets those columns begin
        // after other columns in the same cursor row: with offset 4 the name is read from column
        // 4. A NULL name gives a null key, not an empty string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override 
    public TravelCity readEntity(Cursor cursor, int offset) {
    	// Builds a new entity from three consecutive columns starting at offset, in the
    	// constructor order name, code, pinyin. Each NULL column becomes null, not an empty
    	// string. With offset 0 the values come from columns 0, 1 and 2, the same order as CREATE
    	// TABLE.
    	TravelCity entity = new TravelCity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // pinyin
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TravelCity entity, int offset) {
        // Refills an existing object in place instead of creating a new one, so every holder of
        // that reference sees the stored values. It uses the same column offsets as the
        // constructor form.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // A NULL code or pinyin overwrites whatever the object held before with null, so no stale
        // value survives the refresh.
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPinyin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(TravelCity entity, long rowId) {
        // The key is the name the entity already carries, and the rowId returned by the insert is
        // ignored. With a TEXT primary key, SQLite's rowid is a separate number and never becomes
        // this DAO's key.
        return entity.getName();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TravelCity entity) {
        // A null entity gives a null key instead of throwing. Otherwise the key is the name, the
        // same value stored in the NAME column.
        if(entity != null) {
            return entity.getName();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true unconditionally; AbstractDao reads this flag for TravelCity entities.
        return true;
    }

    //获取所有数据
    public List<TravelCity> getAllTravelCity() {
        // The builder has no where or order clause, so list returns every row in whatever order
        // SQLite reads them, and an empty list when the table has no rows. Straight after a fresh
        // createTable the list has 373 entries.
        return queryBuilder().list();
    }

}
