-- country.db: copied from the APK's assets by LoadingActivity and read by sqlite/SqlCountry.java
-- (SELECT * FROM countrylist ORDER BY pinyin). Columns are read by position:
-- 0 = name, 1 = code (the country id), 2 = pinyin, 3 = pcode.
-- pcode is the international calling code without "+": the screens show "+" + pcode, e.g. "+86".
-- code is the ISO 3166-1 alpha-2 code. Pinyin is full, lower case: the sort key and the letter index.
-- The helper opens the file at version 1 and creates nothing.
PRAGMA user_version = 1;

CREATE TABLE countrylist (
  name   TEXT,
  code   TEXT,
  pinyin TEXT,
  pcode  TEXT
);
INSERT INTO countrylist (name, code, pinyin, pcode) VALUES ('中国', 'CN', 'zhongguo', '86');
INSERT INTO countrylist (name, code, pinyin, pcode) VALUES ('中国香港', 'HK', 'zhongguoxianggang', '852');
INSERT INTO countrylist (name, code, pinyin, pcode) VALUES ('中国澳门', 'MO', 'zhongguoaomen', '853');
INSERT INTO countrylist (name, code, pinyin, pcode) VALUES ('中国台湾', 'TW', 'zhongguotaiwan', '886');
INSERT INTO countrylist (name, code, pinyin, pcode) VALUES ('日本', 'JP', 'riben', '81');
INSERT INTO countrylist (name, code, pinyin, pcode) VALUES ('韩国', 'KR', 'hanguo', '82');
INSERT INTO countrylist (name, code, pinyin, pcode) VALUES ('泰国', 'TH', 'taiguo', '66');
INSERT INTO countrylist (name, code, pinyin, pcode) VALUES ('新加坡', 'SG', 'xinjiapo', '65');
INSERT INTO countrylist (name, code, pinyin, pcode) VALUES ('美国', 'US', 'meiguo', '1');
