-- travelcity.db: copied from the APK's assets by LoadingActivity and read by sqlite/SqlTravelCity.java
-- (SELECT * FROM basecity ORDER BY pinyin); the first three columns go, in order, to
-- ChooseCity(cityName, cityId, pinYin), the store (商城) cities.
-- Codes follow JRData.defaultStoreCity = ChooseCity("上海", "200000", "sh"): the city's postal code.
-- Pinyin is the lower-case initials, as in that default.
-- The helper opens the file at version 1 and creates nothing.
PRAGMA user_version = 1;

CREATE TABLE basecity (
  name   TEXT,
  code   TEXT,
  pinyin TEXT
);
INSERT INTO basecity (name, code, pinyin) VALUES ('北京', '100000', 'bj');
INSERT INTO basecity (name, code, pinyin) VALUES ('天津', '300000', 'tj');
INSERT INTO basecity (name, code, pinyin) VALUES ('上海', '200000', 'sh');
INSERT INTO basecity (name, code, pinyin) VALUES ('杭州', '310000', 'hz');
INSERT INTO basecity (name, code, pinyin) VALUES ('广州', '510000', 'gz');
INSERT INTO basecity (name, code, pinyin) VALUES ('深圳', '518000', 'sz');
INSERT INTO basecity (name, code, pinyin) VALUES ('三亚', '572000', 'sy');
INSERT INTO basecity (name, code, pinyin) VALUES ('重庆', '400000', 'cq');
INSERT INTO basecity (name, code, pinyin) VALUES ('成都', '610000', 'cd');
INSERT INTO basecity (name, code, pinyin) VALUES ('拉萨', '850000', 'ls');
INSERT INTO basecity (name, code, pinyin) VALUES ('西安', '710000', 'xa');
