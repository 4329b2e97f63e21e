-- The game's content rows: the static tables the client and the services read.
-- Runs after schema.sql (SQLite). Every value reaches the game as text (Dao/BaseService use getString),
-- so numbers kept in TEXT columns are written the way the readers parse them.

-- ===== cards =====
-- Professions (CardsDialog): 0 战士 z, 1 法师 f, 2 刺客 c, 3 射手 s, 4 牧师 m.
-- Starting roles (SelectRoleDialog): 3 战士, 1 法师, 10 刺客, 8 射手, 6 牧师.
-- 1-10 badge-exchange cards (CardShopDialog), 11-22 diamond cards (ShopDialog), 23-38 material cards
-- (CardsOvenDialog, also the stage monsters, see guan). type = the badge that pays the exchange
-- (CardShopAdapter): 0 for all, as CardShopDialog always sells white quality.
-- skill = the card's active skill (table skill). Stats per level (UserCardsData.init):
-- stat = base + up*(level-1). Magic users (法师, 牧师) have atk 0, which Skill1 reads as magic attack.
-- Base stats come from the profession, times 1.2 for the diamond cards and 0.3 for the material cards
-- (the stage monsters: a starting team of two level-1 cards clears stage 1 well within 100 rounds).
INSERT INTO cards (id, name, "desc", profession, type, skill, atk, atk_up, def, def_up, hp, hp_up, magic, magic_up)
WITH base(p, atk, atk_up, def, def_up, hp, hp_up, magic, magic_up) AS (VALUES
  (0, 60, 6, 40, 4,   800, 80,  0,  0),
  (1,  0, 0, 20, 2,   500, 50, 80,  8),
  (2, 80, 8, 25, 2.5, 550, 55,  0,  0),
  (3, 70, 7, 25, 2.5, 550, 55,  0,  0),
  (4,  0, 0, 25, 2.5, 600, 60, 60,  6)),
card(id, name, d, p, skill) AS (VALUES
  (1,  '炎术士', '操控烈焰的法师，擅长大范围魔法伤害。', 1, 'f1'),
  (2,  '盾卫',   '手持巨盾的战士，守护前排。', 0, 'z2'),
  (3,  '剑士',   '血厚并且防御高的战士，站在前排保护队友。', 0, 'z1'),
  (4,  '影刃',   '隐于暗处的刺客，一击致命。', 2, 'c2'),
  (5,  '游侠',   '行走四方的射手，箭无虚发。', 3, 's1'),
  (6,  '祭司',   '队伍的后勤补给，用治疗守护同伴。', 4, 'm1'),
  (7,  '冰法师', '召唤寒冰的法师，冻结成片的敌人。', 1, 'f2'),
  (8,  '弓手',   '精确的物理打击，从中排射杀敌人。', 3, 's3'),
  (9,  '修女',   '虔诚的治疗者，专注救治一名同伴。', 4, 'm2'),
  (10, '刺客',   '强力的单体攻击，专取敌人后排。', 2, 'c1'),
  (11, '狂战士', '越战越勇的战士，冲入敌阵。', 0, 'z3'),
  (12, '雷法师', '驾驭雷电的法师，闪电在敌人间跳跃。', 1, 'f3'),
  (13, '夜行者', '夜色中的刺客，收割敌人的灵魂。', 2, 'c3'),
  (14, '猎手',   '老练的射手，箭矢覆盖十字范围。', 3, 's2'),
  (15, '先知',   '通晓毒术的牧师，毒雾笼罩敌阵。', 4, 'm3'),
  (16, '骑士',   '身披重甲的战士，挥剑横扫。', 0, 'z1'),
  (17, '大法师', '精通奥术的法师，法力深厚。', 1, 'f1'),
  (18, '暗杀者', '来去无踪的刺客，突袭敌人后方。', 2, 'c2'),
  (19, '神射手', '百步穿杨的射手，弹幕笼罩全场。', 3, 's3'),
  (20, '圣女',   '受神眷顾的牧师，治愈伤势最重的同伴。', 4, 'm2'),
  (21, '将军',   '统领军队的战士，攻守兼备。', 0, 'z2'),
  (22, '贤者',   '博学的法师，寒冰与烈焰皆能驾驭。', 1, 'f2'),
  (23, '骷髅兵', '材料卡，吞噬后为卡牌提供经验。', 0, 'z1'),
  (24, '小巫师', '材料卡，吞噬后为卡牌提供经验。', 1, 'f1'),
  (25, '盗贼',   '材料卡，吞噬后为卡牌提供经验。', 2, 'c1'),
  (26, '投石兵', '材料卡，吞噬后为卡牌提供经验。', 3, 's1'),
  (27, '巫医',   '材料卡，吞噬后为卡牌提供经验。', 4, 'm1'),
  (28, '兽人',   '材料卡，吞噬后为卡牌提供经验。', 0, 'z2'),
  (29, '幽灵',   '材料卡，吞噬后为卡牌提供经验。', 1, 'f2'),
  (30, '狼人',   '材料卡，吞噬后为卡牌提供经验。', 2, 'c2'),
  (31, '弩手',   '材料卡，吞噬后为卡牌提供经验。', 3, 's2'),
  (32, '树精',   '材料卡，吞噬后为卡牌提供经验。', 4, 'm2'),
  (33, '石像',   '材料卡，吞噬后为卡牌提供经验。', 0, 'z3'),
  (34, '火元素', '材料卡，吞噬后为卡牌提供经验。', 1, 'f3'),
  (35, '蝙蝠',   '材料卡，吞噬后为卡牌提供经验。', 2, 'c3'),
  (36, '猎犬',   '材料卡，吞噬后为卡牌提供经验。', 3, 's3'),
  (37, '水元素', '材料卡，吞噬后为卡牌提供经验。', 4, 'm3'),
  (38, '巨魔',   '材料卡，吞噬后为卡牌提供经验。', 0, 'z1')),
tier(id, k) AS (SELECT id, CASE WHEN id <= 10 THEN 1.0 WHEN id <= 22 THEN 1.2 ELSE 0.3 END FROM card)
SELECT c.id, c.name, c.d, c.p, 0, c.skill,
  CAST(round(b.atk * t.k) AS INTEGER), CAST(round(b.atk_up * t.k) AS INTEGER),
  round(b.def * t.k, 1), round(b.def_up * t.k, 1),
  CAST(round(b.hp * t.k) AS INTEGER), CAST(round(b.hp_up * t.k) AS INTEGER),
  round(b.magic * t.k, 1), round(b.magic_up * t.k, 1)
FROM card c JOIN base b ON b.p = c.p JOIN tier t ON t.id = c.id;

-- ===== skill =====
-- Active skills (Skill1, the cards' skill column): id = profession letter + 1..3 (CardsDialog draws the
-- range from the digit). fanwei is the target rule Skill1.useSkill1 reads: all, +, x, random, pai_qian,
-- pai_zhong, pai_hou, lie, mo, tou. For 牧师 all, one, random, all_hurt. xiaoguo = damage (or heal)
-- factor, parsed with Float.valueOf. lev1 = chance in percent that the skill fires (Role.startAttack).
-- Names checked by Skill1: 闪电链, 利刃突袭, 灵魂收割, 死亡弹幕, 十字猎杀, 穿甲弹.
INSERT INTO skill (id, name, "desc", fanwei, xiaoguo, type, lev1) VALUES
  ('z1', '旋风斩',   '旋转挥砍，攻击全体敌人。', 'all', '0.8', 0, 25),
  ('z2', '横扫',     '横扫敌人前排。', 'pai_qian', '1.2', 0, 25),
  ('z3', '冲锋',     '冲击同一列的敌人。', 'lie', '1.2', 0, 25),
  ('f1', '暴风雪',   '召唤暴风雪，对全体敌人造成魔法伤害。', 'all', '0.8', 0, 25),
  ('f2', '冰锥术',   '冰锥落在十字范围内的敌人身上。', '+', '1.0', 0, 25),
  ('f3', '闪电链',   '闪电随机击中三名敌人。', 'random', '1.2', 0, 25),
  ('c1', '死亡破绽', '攻击敌人中排。', 'pai_zhong', '1.2', 0, 25),
  ('c2', '利刃突袭', '突袭位置最靠后的敌人。', 'mo', '2.0', 0, 25),
  ('c3', '灵魂收割', '随机收割三名敌人。', 'random', '1.2', 0, 25),
  ('s1', '穿甲弹',   '射穿同一列的敌人。', 'lie', '1.2', 0, 25),
  ('s2', '十字猎杀', '射击十字范围内的敌人。', '+', '1.0', 0, 25),
  ('s3', '死亡弹幕', '箭雨覆盖全体敌人。', 'all', '0.8', 0, 25),
  ('m1', '神恩术',   '治疗全体同伴。', 'all', '0.6', 0, 25),
  ('m2', '治愈术',   '治疗生命比例最低的同伴。', 'one', '1.5', 0, 25),
  ('m3', '毒雾',     '毒雾伤害全体敌人。', 'all_hurt', '0.5', 0, 25);

-- Special skills (Skill2): id = profession letter + card_skill 5..8 (CardsOvenDialog rolls 5..8).
-- type 1 = passive (Role.initBeiDongSkill2), 0 = rolled each turn. lev1..lev4 = percent by skill level
-- (Skill2.getSkillJiLv divides by 100), desc shows lev<n> in place of '&' (CardsOvenDialog).
-- Names are the ones Skill2 compares per profession.
INSERT INTO skill (id, name, "desc", type, lev1, lev2, lev3, lev4) VALUES
  ('z5', '坚韧', '自身防御提高&。', 1, 10, 15, 20, 30),
  ('z6', '耐久', '自身生命提高&。', 1, 10, 15, 20, 30),
  ('z7', '盾墙', '出手时有&的几率竖起盾墙。', 0, 10, 15, 20, 30),
  ('z8', '格挡', '出手时有&的几率进入格挡。', 0, 10, 15, 20, 30),
  ('f5', '智慧', '自身法术攻击提高&。', 1, 10, 15, 20, 30),
  ('f6', '唤醒', '全体同伴技能释放几率提高&。', 1, 10, 15, 20, 30),
  ('f7', '奥术', '自身技能释放几率提高&。', 1, 10, 15, 20, 30),
  ('f8', '冰甲', '自身防御提高&。', 1, 10, 15, 20, 30),
  ('c5', '闪避', '有&的几率闪避攻击。', 1, 10, 15, 20, 30),
  ('c6', '暴击', '有&的几率造成暴击。', 1, 10, 15, 20, 30),
  ('c7', '嗜血', '出手时有&的几率吸取生命。', 0, 10, 15, 20, 30),
  ('c8', '凿击', '出手时有&的几率凿击敌人。', 0, 10, 15, 20, 30),
  ('s5', '强弓', '自身攻击提高&。', 1, 10, 15, 20, 30),
  ('s6', '狙击', '出手时有&的几率狙击敌人。', 0, 10, 15, 20, 30),
  ('s7', '毒箭', '出手时有&的几率使敌人中毒。', 0, 10, 15, 20, 30),
  ('s8', '速射', '出手时有&的几率速射。', 0, 10, 15, 20, 30),
  ('m5', '圣光', '自身法术攻击提高&。', 1, 10, 15, 20, 30),
  ('m6', '镜盾', '出手时有&的几率获得反弹护盾。', 0, 10, 15, 20, 30),
  ('m7', '虚无', '出手时有&的几率进入虚无状态。', 0, 10, 15, 20, 30),
  ('m8', '护盾', '出手时有&的几率获得吸收护盾。', 0, 10, 15, 20, 30);

-- ===== guan =====
-- 1-120: 6 chapters of 20 stages, id = chapter*20 + stage (chapter 0..5, stage 1..20, FuBenDialog).
-- guanka = (chapter+1)*100 + stage (Guan.getGuanka computes the same from the id), the value
-- user.progress holds while this stage is the next one (CoreScreen advances progress when equal). Monsters x1..x3 are material cards 'x<id>'
-- (CoreScreen strips the x), count per wave xcount, quality/star code xquality 1..15
-- (quality (q-1)/3, star (q-1)%3), level lvb..lvt. Every 5th stage ends with a boss 'b<hero id>' in the
-- last wave. exp (to the player and each card) and gold per win = 100 * lvb. diaoluo = boss card
-- drop chance: CoreScreen reads it for ids > 120 and uses 0.04 below. image = head picture region
-- ('<card id>t') of the stage's boss or first monster.
INSERT INTO guan (id, x1, x2, x3, x4, x5, xcount, xquality, lvb, lvt, boss, bquality, blv, exp, gold, diaoluo, guanka, image)
WITH RECURSIVE n(id) AS (SELECT 1 UNION ALL SELECT id + 1 FROM n WHERE id < 120),
g AS (SELECT id, (id - 1) / 20 AS c, (id - 1) % 20 + 1 AS s,
        1 + 15 * ((id - 1) / 20) + ((id - 1) % 20) * 3 / 4 AS lvb,
        CASE WHEN id % 5 = 0 THEN (id / 5 - 1) % 22 + 1 ELSE 0 END AS b FROM n)
SELECT id, 'x' || (23 + (id - 1) % 16), 'x' || (23 + id % 16), 'x' || (23 + (id + 1) % 16), '0', '0',
  3 + c / 2, 1 + 2 * c, lvb, lvb + 2,
  CASE WHEN b > 0 THEN 'b' || b ELSE '0' END,
  CASE WHEN b > 0 THEN 3 + 2 * c ELSE 0 END,
  CASE WHEN b > 0 THEN lvb + 4 ELSE 1 END,
  100 * lvb, 100 * lvb, '0.04', CAST((c + 1) * 100 + s AS TEXT),
  CASE WHEN b > 0 THEN b ELSE 23 + (id - 1) % 16 END || 't'
FROM g;

-- 121-132: elite stages, two per chapter (FuBenDialog), each with a diamond card 11-22 as boss.
-- guanka follows the same rule as above (it is what Guan.getGuanka computes from the id): 701-712.
INSERT INTO guan (id, x1, x2, x3, x4, x5, xcount, xquality, lvb, lvt, boss, bquality, blv, exp, gold, diaoluo, guanka, image)
WITH RECURSIVE n(id) AS (SELECT 121 UNION ALL SELECT id + 1 FROM n WHERE id < 132),
g AS (SELECT id, (id - 121) / 2 AS c, 15 * ((id - 121) / 2 + 1) + 5 * ((id - 121) % 2) AS lvb FROM n)
SELECT id, 'x' || (23 + (id - 1) % 16), 'x' || (23 + id % 16), 'x' || (23 + (id + 1) % 16), '0', '0',
  5, 3 + 2 * c, lvb, lvb + 2, 'b' || (id - 110), 5 + 2 * c, lvb + 5,
  200 * lvb, 200 * lvb, '0.1', CAST(700 + id - 120 AS TEXT), (id - 110) || 't'
FROM g;

-- ===== lou (tower floors, ShiLianDialog / CoreScreen type 2) =====
-- count = monsters (random cards 1-38, at most 9), quality = quality/star code 1..15, jiacheng = stat
-- bonus (stats *= 1 + jiacheng), jilv = chance of the badge zhanlipin (绿色/蓝色/紫色徽章 -> huizhang 1/2/3).
INSERT INTO lou (id, count, quality, jiacheng, jilv, zhanlipin)
WITH RECURSIVE n(id) AS (SELECT 1 UNION ALL SELECT id + 1 FROM n WHERE id < 150)
SELECT id, 3 + (id - 1) / 30, 1 + (id - 1) / 10, printf('%.2f', (id - 1) * 0.01), '0.5',
  CASE WHEN id <= 50 THEN '绿色徽章' WHEN id <= 100 THEN '蓝色徽章' ELSE '紫色徽章' END
FROM n;

-- ===== shop (goods) =====
-- type: 2 = prop used one at a time (BagDialog, bag type 2), 0 = gift pack (bag type 0), 1 = badge shown
-- in the bag's badge tab (282 白 huizhang_0, 285 绿 huizhang_1, 284 蓝 huizhang_2, 283 紫 huizhang_3),
-- 3 = recharge (ChongzhiDialog). hcoin = price in 点 (1元=100点, ShopAdapter/ChongzhiAdapter).
-- Effects are the ones UserService.userBag / yidongjifei and BagDialog apply.
INSERT INTO shop (id, name, info, hcoin, mcoin, usable, sellable, type) VALUES
  (273, '经验药水',     '使用后获得5000经验', 0, 0, 1, 0, 2),
  (274, '体力礼包',     '内含5瓶体力药剂', 1000, 0, 1, 0, 0),
  (275, '经验礼包',     '内含10瓶经验药水', 1000, 0, 1, 0, 0),
  (276, '金币礼包',     '使用后获得500000金币', 1000, 0, 1, 0, 0),
  (277, '白色徽章礼包', '使用后获得100个白色徽章', 200, 0, 1, 0, 0),
  (278, '体力药剂',     '使用后恢复50点体力', 200, 0, 1, 0, 2),
  (279, '紫色徽章礼包', '使用后获得100个紫色徽章', 2000, 0, 1, 0, 0),
  (280, '蓝色徽章礼包', '使用后获得100个蓝色徽章', 1000, 0, 1, 0, 0),
  (281, '绿色徽章礼包', '使用后获得100个绿色徽章', 600, 0, 1, 0, 0),
  (282, '白色徽章',     '用于兑换白色品质卡牌', 0, 0, 0, 0, 1),
  (283, '紫色徽章',     '用于兑换紫色品质卡牌', 0, 0, 0, 0, 1),
  (284, '蓝色徽章',     '用于兑换蓝色品质卡牌', 0, 0, 0, 0, 1),
  (285, '绿色徽章',     '用于兑换绿色品质卡牌', 0, 0, 0, 0, 1),
  (289, '60钻石',       '充值获得60钻石', 600, 0, 0, 0, 3),
  (290, '100钻石',      '充值获得100钻石', 1000, 0, 0, 0, 3),
  (299, '180钻石',      '充值获得180钻石', 1800, 0, 0, 0, 3);

-- ===== missions =====
-- UserService.mission lists the lowest uncompleted id of each class. type 0 = main (MainMissionAdapter),
-- 1 = daily (DailyMissionAdapter). The shown reward is the last non-empty of exp, jinbi, daoju. The
-- amounts claimed are computed by the adapters, the same numbers are written here.
-- 1-12 (class 1, the class whose button MainMissionAdapter builds): player level >= id*10, id*5000 gold.
INSERT INTO missions (id, name, condition, class, type, exp, jinbi, daoju)
WITH RECURSIVE n(id) AS (SELECT 1 UNION ALL SELECT id + 1 FROM n WHERE id < 12)
SELECT id, '等级奖励' || id, '等级达到' || (id * 10) || '级', 1, 0, '', CAST(id * 5000 AS TEXT), '' FROM n;
-- 25-28 (class 2): 5 cards of level id-25, (id-24)*10000 gold.
INSERT INTO missions (id, name, condition, class, type, exp, jinbi, daoju)
WITH RECURSIVE n(id) AS (SELECT 25 UNION ALL SELECT id + 1 FROM n WHERE id < 28)
SELECT id, '卡牌收集' || (id - 24), '拥有5张' || (id - 25) || '级卡牌', 2, 0, '', CAST((id - 24) * 10000 AS TEXT), '' FROM n;
-- 29-43 (class 3): tower floor >= (id-28)*10, (id-28)*10000 gold.
INSERT INTO missions (id, name, condition, class, type, exp, jinbi, daoju)
WITH RECURSIVE n(id) AS (SELECT 29 UNION ALL SELECT id + 1 FROM n WHERE id < 43)
SELECT id, '试炼之塔' || (id - 28), '试炼之塔达到' || ((id - 28) * 10) || '层', 3, 0, '', CAST((id - 28) * 10000 AS TEXT), '' FROM n;
-- 44-55 (class 4): chapter id-43 cleared, exp 3000, 10000, then (n-2)*20000.
INSERT INTO missions (id, name, condition, class, type, exp, jinbi, daoju)
WITH RECURSIVE n(id) AS (SELECT 44 UNION ALL SELECT id + 1 FROM n WHERE id < 55)
SELECT id, '副本通关' || (id - 43), '通关第' || (id - 43) || '章',  4, 0,
  CAST(CASE id - 43 WHEN 1 THEN 3000 WHEN 2 THEN 10000 ELSE (id - 45) * 20000 END AS TEXT), '', '' FROM n;
-- 56-65 daily, one class each: 56-63 count daily_process m1..m8, 65 counts m10 (UpdateDailyProcess
-- types: 1 arena, 2 tower floor, 3/4/5 green/blue/purple badges, 6 stage, 7 elite stage, 9 friend PK.
-- Nothing counts m8). exp = the reward DailyMissionAdapter claims. 64 is the login reward (jinbi is
-- only parsed there).
INSERT INTO missions (id, name, condition, class, type, exp, jinbi, daoju) VALUES
  (56, '竞技场',   '竞技场挑战10次', 56, 1, '10000', '', ''),
  (57, '试炼之塔', '试炼之塔通过10层', 57, 1, '10000', '', ''),
  (58, '绿色徽章', '获得10个绿色徽章', 58, 1, '5000', '', ''),
  (59, '蓝色徽章', '获得10个蓝色徽章', 59, 1, '10000', '', ''),
  (60, '紫色徽章', '获得10个紫色徽章', 60, 1, '20000', '', ''),
  (61, '副本挑战', '挑战副本10次', 61, 1, '10000', '', ''),
  (62, '精英副本', '挑战精英副本5次', 62, 1, '10000', '', ''),
  (63, '副本扫荡', '扫荡副本3次', 63, 1, '10000', '', ''),
  (64, '每日登录', '每天登录游戏', 64, 1, '', '1000', ''),
  (65, '好友切磋', '与好友切磋3次', 65, 1, '5000', '', '');

-- ===== card_collect: the card whose 20 copies win the collection prize (UserService, login) =====
INSERT INTO card_collect (id, card_id) VALUES (1, 23);

-- ===== activity rankings: prize rows 1-3, no winner yet (BaseService.updateHuodong fills user_id) =====
INSERT INTO jjc_huodong (id, user_id, lingqu) VALUES (1, 0, 0), (2, 0, 0), (3, 0, 0);
INSERT INTO lv_huodong (id, user_id, lingqu) VALUES (1, 0, 0), (2, 0, 0), (3, 0, 0);
INSERT INTO ta_huodong (id, user_id, lingqu) VALUES (1, 0, 0), (2, 0, 0), (3, 0, 0);
