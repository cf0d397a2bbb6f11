-- citys.db: copied from the APK's assets by LoadingActivity and read by sqlite/SqlCity.java.
-- Every query there is SELECT * and reads the columns by position: 0 = name, 1 = code (the id), 2 = pinyin.
-- Codes are the 6-digit administrative division codes (GB/T 2260) as text; a code ending in "000" is a
-- hot city (queryHotCity), and a city's code starts with its province's 2-digit code (queryCityByProvince).
-- Pinyin is full, lower case, without tones: it is the sort key and the prefix searched by queryCityByPinyin.
-- SqlCityHelper opens the file at version 1 and creates nothing.
PRAGMA user_version = 1;

-- Located city (LocationService), hot cities, home city (HomeViewInfo), cities of a province.
CREATE TABLE city (
  name   TEXT,
  code   TEXT,
  pinyin TEXT
);
INSERT INTO city (name, code, pinyin) VALUES ('北京', '110000', 'beijing');
INSERT INTO city (name, code, pinyin) VALUES ('天津', '120000', 'tianjin');
INSERT INTO city (name, code, pinyin) VALUES ('上海', '310000', 'shanghai');
INSERT INTO city (name, code, pinyin) VALUES ('杭州', '330100', 'hangzhou');
INSERT INTO city (name, code, pinyin) VALUES ('广州', '440100', 'guangzhou');
INSERT INTO city (name, code, pinyin) VALUES ('深圳', '440300', 'shenzhen');
INSERT INTO city (name, code, pinyin) VALUES ('三亚', '460200', 'sanya');
INSERT INTO city (name, code, pinyin) VALUES ('重庆', '500000', 'chongqing');
INSERT INTO city (name, code, pinyin) VALUES ('成都', '510100', 'chengdu');
INSERT INTO city (name, code, pinyin) VALUES ('拉萨', '540100', 'lasa');
INSERT INTO city (name, code, pinyin) VALUES ('西安', '610100', 'xian');

-- The user's city in EditInfoActivity; looked up with the same id as city above, so the same codes.
CREATE TABLE citylist (
  name   TEXT,
  code   TEXT,
  pinyin TEXT
);
INSERT INTO citylist (name, code, pinyin) VALUES ('北京', '110000', 'beijing');
INSERT INTO citylist (name, code, pinyin) VALUES ('天津', '120000', 'tianjin');
INSERT INTO citylist (name, code, pinyin) VALUES ('上海', '310000', 'shanghai');
INSERT INTO citylist (name, code, pinyin) VALUES ('杭州', '330100', 'hangzhou');
INSERT INTO citylist (name, code, pinyin) VALUES ('广州', '440100', 'guangzhou');
INSERT INTO citylist (name, code, pinyin) VALUES ('深圳', '440300', 'shenzhen');
INSERT INTO citylist (name, code, pinyin) VALUES ('三亚', '460200', 'sanya');
INSERT INTO citylist (name, code, pinyin) VALUES ('重庆', '500000', 'chongqing');
INSERT INTO citylist (name, code, pinyin) VALUES ('成都', '510100', 'chengdu');
INSERT INTO citylist (name, code, pinyin) VALUES ('拉萨', '540100', 'lasa');
INSERT INTO citylist (name, code, pinyin) VALUES ('西安', '610100', 'xian');

-- The user's home province (户籍) in EditInfoActivity. The code is the 2-digit prefix that
-- queryCityByProvince turns into "code like '31%'" on city.
CREATE TABLE provincelist (
  name   TEXT,
  code   TEXT,
  pinyin TEXT
);
INSERT INTO provincelist (name, code, pinyin) VALUES ('北京', '11', 'beijing');
INSERT INTO provincelist (name, code, pinyin) VALUES ('天津', '12', 'tianjin');
INSERT INTO provincelist (name, code, pinyin) VALUES ('上海', '31', 'shanghai');
INSERT INTO provincelist (name, code, pinyin) VALUES ('浙江', '33', 'zhejiang');
INSERT INTO provincelist (name, code, pinyin) VALUES ('广东', '44', 'guangdong');
INSERT INTO provincelist (name, code, pinyin) VALUES ('海南', '46', 'hainan');
INSERT INTO provincelist (name, code, pinyin) VALUES ('重庆', '50', 'chongqing');
INSERT INTO provincelist (name, code, pinyin) VALUES ('四川', '51', 'sichuan');
INSERT INTO provincelist (name, code, pinyin) VALUES ('西藏', '54', 'xizang');
INSERT INTO provincelist (name, code, pinyin) VALUES ('陕西', '61', 'shaanxi');
